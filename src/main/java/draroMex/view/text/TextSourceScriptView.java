/*
 * A panel that shows the source script in a line-numbered editor, with a status label giving the
 * caret position as line:column. Every document edit clears the parser's stored exceptions from
 * the edit offset onward and recolours the text from that offset to the end. showError moves the
 * caret to an error's span and selects it. Undo, redo and clipboard commands act only when the
 * inner editor is a ColorCodedEditor and otherwise do nothing.
 */
package draroMex.view.text;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

import kiwaui.text.TextAreaWithLineNumber;
import kiwaui.text.colorCoded.ColorCodedEditor;
import kiwaui.text.colorCoded.ColorCodedEditorKit;
import kiwaui.text.colorCoded.colorCoder.TextColorCoder;

import scriptConverter.errorCorrect.AbstractErrorItem;
import scriptConverter.errorCorrect.ErrorNaviationTarget;
import scriptConverter.errorCorrect.TextErrorItem;
import scriptConverter.parser.textParser.AutoParserExceptionHandler;

import draroMex.view.SourceView;

public class TextSourceScriptView extends JPanel implements SourceView, CaretListener, DocumentListener, ErrorNaviationTarget {
	/**
	 * Stays null until setColorCoder accepts a coder, and updateColorCode does nothing while it is
	 * null.
	 */
	protected TextColorCoder colorCoder;
	protected AutoParserExceptionHandler exceptionHandler;

	/**
	 * Creates new form TextSourceScriptView
	 */
	public TextSourceScriptView() {
		initComponents();
		textView.getTextEditor().setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		// Caret moves drive the line:column label, and document changes drive recolouring and
		// exception resets.
		textView.getTextEditor().addCaretListener(this);
		textView.getTextEditor().getDocument().addDocumentListener(this);
	}

	public void resetUndoBuffer() {
		if (textView.getTextEditor() instanceof ColorCodedEditor) {
			((ColorCodedEditor) textView.getTextEditor()).resetUndoBuffer();
		}
	}
	
	public void setExceptionHandler(AutoParserExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	public void setText(String txt) {
		// A null text is shown as an empty document, and then the whole text is recoloured from
		// offset 0.
		if (txt == null) txt = "";
		textView.setText(txt);
		updateColorCode(0);
	}

	public String getText() {
		return textView.getText();
	}

	public JTextComponent getTextComponent() {
		return textView.getTextEditor();
	}
	
	public void setColorCoder(TextColorCoder c) {
		if (c != null) {
			EditorKit e = textView.getTextEditor().getEditorKit();
			// A coder is installed only when the editor's kit is a ColorCodedEditorKit; otherwise
			// the call is ignored and the field is left as it was.
			if (e instanceof ColorCodedEditorKit) {
				ColorCodedEditorKit ek = (ColorCodedEditorKit) e;
				ek.setColorCoder(c);
				ek.setUseHighliterForSelection(false);
				this.colorCoder = c;
				updateColorCode(0);
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        textView = new TextAreaWithLineNumber();
        jPanel1 = new JPanel();
        lblInfo = new JLabel();

        setLayout(new BorderLayout());

        textView.setToolTipText("Source script view");
        textView.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        add(textView, BorderLayout.CENTER);
        
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        lblInfo.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        // Placeholder text that the first caret update replaces.
        lblInfo.setText("jLabel1");
        jPanel1.add(lblInfo);
        add(jPanel1, BorderLayout.PAGE_END);
	}//GEN-END:initComponents
		// Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JLabel lblInfo;
    private TextAreaWithLineNumber textView;
	// End of variables declaration//GEN-END:variables
	public void caretUpdate(CaretEvent e) {
		int pos = e.getDot();
		Element root = textView.getTextEditor().getDocument().getDefaultRootElement();
		// Element indexes start at 0, so 1 is added for a 1-based line number. Example: in
		// "ab\ncd" with the caret at 4, the index is 1 and the line is 2; that line starts at 3,
		// so the column is 4-3+1=2 and the label reads "2:2".
		int line = root.getElementIndex(pos) + 1;
		int column = pos - root.getElement(line - 1).getStartOffset() + 1;
		
		lblInfo.setText(line + ":" + column);
	}

	public String toString() {
		return getText();
	}
	
	public void insertUpdate(DocumentEvent e) {
		if (exceptionHandler != null) {
			// Any edit may change how later text parses, so stored exceptions from this offset on
			// are cleared before recolouring.
			exceptionHandler.resetAfter(e.getOffset());
		}
		updateColorCode(e.getOffset());
	}
	
	/* javax.swing.event.DocumentListener */
	public void removeUpdate(DocumentEvent e) {
		if (exceptionHandler != null) {
			exceptionHandler.resetAfter(e.getOffset());
		}
		updateColorCode(e.getOffset());
	}
	
	/* javax.swing.event.DocumentListener */
	public void changedUpdate(DocumentEvent e) {
		if (exceptionHandler != null) {
			exceptionHandler.resetAfter(e.getOffset());
		}
		updateColorCode(e.getOffset());
	}

	protected void updateColorCode(int startOffset) {
		if (colorCoder == null) return;
		// The range runs from the edit offset to the end of the text, since one change can shift
		// the colouring of everything after it.
		colorCoder.setRange(startOffset, textView.getText().length());
		colorCoder.updateColorCoder();
		// The repaint is queued with invokeLater, so it runs after the current event has finished
		// on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				TextSourceScriptView.this.repaint();
			}
		});
	}

	/* ErrorNaviationTarget#showError(AbstractErrorItem) */
	public void showError(AbstractErrorItem error) {
		// Only text error items have an offset and length in this view, so other items are
		// ignored.
		if (!(error instanceof TextErrorItem)) {
			return;
		}

		TextErrorItem e = (TextErrorItem) error;
		
		textView.getTextEditor().requestFocus();
		// The caret is placed first, and then the error's span from its offset is selected, so the
		// selection stays visible.
		textView.setCaretPosition(e.getOffset());
		textView.setSelection(e.getOffset(), e.getLength());
	}

	public void doUndo() {
		// Only a ColorCodedEditor offers undo here; with any other editor these commands have no
		// effect.
		if (textView.getTextEditor() instanceof ColorCodedEditor) {
			ColorCodedEditor ed = (ColorCodedEditor) textView.getTextEditor();
			ed.undo();
		}
	}

	public void doRedo() {
		if (textView.getTextEditor() instanceof ColorCodedEditor) {
			ColorCodedEditor ed = (ColorCodedEditor) textView.getTextEditor();
			ed.redo();
		}
	}

	public void doCopy() {
		if (textView.getTextEditor() instanceof ColorCodedEditor) {
			ColorCodedEditor ed = (ColorCodedEditor) textView.getTextEditor();
			ed.copy();
		}
	}

	public void doCut() {
		if (textView.getTextEditor() instanceof ColorCodedEditor) {
			ColorCodedEditor ed = (ColorCodedEditor) textView.getTextEditor();
			ed.cut();
		}
	}

	public void doPaste() {
		if (textView.getTextEditor() instanceof ColorCodedEditor) {
			ColorCodedEditor ed = (ColorCodedEditor) textView.getTextEditor();
			ed.paste();
		}
	}
}
