/*
 * Panel that shows an RTF source script two ways, the original document and its reverted form, as
 * cards that toolbar toggle buttons switch between. setSourceScript loads both documents and their
 * RTF kits into two text panes. The panes share scroll-bar models, so switching cards keeps the
 * same scroll position.
 */
package draroMex.view.text;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import simScript.sourceScript.text.RTFSourceScript;

import draroMex.view.SourceView;

/**
 * RTFの原文と整形後の文書を切り替えて表示します。
 *
 */
public class RTFSourceScriptView extends javax.swing.JPanel implements SourceView {

    /**
     * Original document and kit from the source script, shown in textView.
     */
    protected DefaultStyledDocument doc;
    protected RTFEditorKit editorKit;
    /**
     * Reverted document and kit, shown in colorCodedTextView under the Formatted card.
     */
    protected DefaultStyledDocument docFormatted;
    protected RTFEditorKit editorKitFormatted;

    /** Creates new form RTFSourceScriptView */
    public RTFSourceScriptView() {
        initComponents();
	// 連動
	scrpFormatted.getVerticalScrollBar().setModel(scrpOriginal.getVerticalScrollBar().getModel());
	scrpFormatted.getHorizontalScrollBar().setModel(scrpOriginal.getHorizontalScrollBar().getModel());
    }

    /**
     * Replaces only the displayed document; the editor kit and the doc field stay as they were.
     */
    public void setOriginalDocument(DefaultStyledDocument doc){
       textView.setDocument(doc);
    }

    public void setColorCodedDocument(DefaultStyledDocument doc){
       colorCodedTextView.setDocument(doc);
    }

    /**
     * A null script is ignored and the current content kept. Each kit is set before its document
     * because JEditorPane.setEditorKit installs a fresh default document, which would discard one
     * set earlier.
     */
    public void setSourceScript(RTFSourceScript src){
	if(src == null)return;
	doc = src.getDoc();
	editorKit = src.getEditorKit();
	docFormatted = src.getDocReverted();
	editorKitFormatted = src.getEditorKitReverted();
	textView.setEditorKit(editorKit);
	textView.setDocument(doc);
	colorCodedTextView.setEditorKit(editorKitFormatted);
	colorCodedTextView.setDocument(docFormatted);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        btnShowOriginal = new javax.swing.JToggleButton();
        btnShowFormatted = new javax.swing.JToggleButton();
        pnlMain = new javax.swing.JPanel();
        scrpOriginal = new javax.swing.JScrollPane();
        textView = new javax.swing.JTextPane();
        scrpFormatted = new javax.swing.JScrollPane();
        colorCodedTextView = new javax.swing.JTextPane();

        setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);

        buttonGroup1.add(btnShowOriginal);
        // Original starts selected, matching CardLayout, which first shows the first card added,
        // scrpOriginal.
        btnShowOriginal.setSelected(true);
        btnShowOriginal.setText("Original");
        btnShowOriginal.setFocusable(false);
        btnShowOriginal.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnShowOriginal.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShowOriginal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowOriginalActionPerformed(evt);
            }
        });
        jToolBar1.add(btnShowOriginal);

        buttonGroup1.add(btnShowFormatted);
        btnShowFormatted.setText("Formatted");
        btnShowFormatted.setFocusable(false);
        btnShowFormatted.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnShowFormatted.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShowFormatted.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowFormattedActionPerformed(evt);
            }
        });
        jToolBar1.add(btnShowFormatted);

        add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlMain.setLayout(new java.awt.CardLayout());

        // Only the original pane is made read-only; the formatted pane keeps the default editable
        // state.
        textView.setEditable(false);
        scrpOriginal.setViewportView(textView);

        // These card names must match the strings passed to CardLayout.show in the button
        // handlers.
        pnlMain.add(scrpOriginal, "Original");

        scrpFormatted.setViewportView(colorCodedTextView);

        pnlMain.add(scrpFormatted, "Formatted");

        add(pnlMain, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The cast is guarded, so the click does nothing if pnlMain's layout has been replaced.
     */
    private void btnShowOriginalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowOriginalActionPerformed
	LayoutManager m = pnlMain.getLayout();
	if(m instanceof CardLayout){
	    CardLayout l = (CardLayout)m;
	    l.show(pnlMain, "Original");
	}
    }//GEN-LAST:event_btnShowOriginalActionPerformed

    private void btnShowFormattedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowFormattedActionPerformed
	LayoutManager m = pnlMain.getLayout();
	if(m instanceof CardLayout){
	    CardLayout l = (CardLayout)m;
	    l.show(pnlMain, "Formatted");
	}
    }//GEN-LAST:event_btnShowFormattedActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JToggleButton btnShowFormatted;
    private javax.swing.JToggleButton btnShowOriginal;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JTextPane colorCodedTextView;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlMain;
    private javax.swing.JScrollPane scrpFormatted;
    private javax.swing.JScrollPane scrpOriginal;
    private javax.swing.JTextPane textView;
    // End of variables declaration//GEN-END:variables

}
