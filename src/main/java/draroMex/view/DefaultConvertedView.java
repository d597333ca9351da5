/*
 * Shows a converted Script as either a table or a tree, switched by two toolbar toggle buttons
 * over a CardLayout, with the script info text above them in a vertical split. setScript builds
 * new table and tree models from the script, expands the tree, fits the column widths and fills
 * the info text; setModel installs models a caller built. The table renderer reads the inherited
 * script field to grey out non-exported lines. The configured default mode picks the starting
 * view.
 */
package draroMex.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

import kiwa.common.GlobalVariables;
import kiwa.treeNode.KiwaTreeNodeUtil;

import kiwaui.table.CellWidthAutoAdjustableTableModel;

import simScript.ScriptTreeCellRenderer;
import simScript.script.FilmedLine;
import simScript.script.Script;
import simScript.script.ScriptTableModel;
import simScript.script.ScriptTreeModel;

/**
 * Script Converter で 変換された結果を表示する View。
 */

public class DefaultConvertedView extends AbstractConvertedView {
    /**
     * Groups the table and tree toggles so that selecting one deselects the other; both click
     * handlers rely on this.
     */
    private javax.swing.ButtonGroup bgViewSelection;
    private javax.swing.JButton btnCollapseAll;
    private javax.swing.JButton btnExpandAll;
    private javax.swing.JToggleButton btnTable;
    private javax.swing.JToggleButton btnTree;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JLabel lblInfo;
    /**
     * Card panel holding pnlTableView under "TableView" and pnlTreeView under "TreeView";
     * showTableView and showTreeView switch by these names.
     */
    private javax.swing.JPanel pnlMain;
    private javax.swing.JPanel pnlTableView;
    private javax.swing.JPanel pnlTreeView;
    private javax.swing.JTable tableConverted;
    private javax.swing.JToolBar tbMain;
    private javax.swing.JTree treeConverted;
    private javax.swing.JTextArea txtInfo;

	/*
	* テーブルのセルをレンダリングするクラス
	*/
	protected class TableCellRenderer extends JLabel
			implements javax.swing.table.TableCellRenderer	{
		
		/**
		 * Opaque is required because a JLabel paints no background by default, so the
		 * setBackground call below would otherwise have no effect.
		 */
		public TableCellRenderer(){
			super();
			setOpaque(true);	
		}
		/**
		 * The row index is used directly as the script line index, so row 3 reads
		 * getFilmedLine(3); that line's export flag decides whether the text is light gray or the
		 * table's normal foreground.
		 */
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, 
                                                   boolean isSelected, 
                                                   boolean hasFocus, 
                                                   int rowIndex, 
                                                   int colIndex){		
			boolean dimm = false;
			setFont( table.getFont() );
			setBackground(table.getBackground());
			// Reads the enclosing view's script, which stays null until setScript runs.
			FilmedLine line = script == null ? null : script.getFilmedLine(rowIndex);
			// If no line is returned for the row, dimm stays false and the row is drawn normally.
			if( line != null ) dimm = !script.getFilmedLine(rowIndex).isExport();
			if( dimm ) setForeground(Color.LIGHT_GRAY);
			else setForeground( table.getForeground() );
			if( value == null ) setText("");	
			else setText(value.toString());
			// One label instance renders every cell, so each call must reset font, colours and
			// text.
			return this;
		}		
	}

    /**
     * 新しい DefaultConvertedView を作成。
     */
    public DefaultConvertedView() {
        initComponents();
		treeConverted.setCellRenderer(new ScriptTreeCellRenderer() );
		treeConverted.setShowsRootHandles(true);
		// Registering for Object.class makes this renderer apply to every column whose class has
		// no more specific renderer.
		tableConverted.setDefaultRenderer(Object.class, new TableCellRenderer() );
		// Reads ui/defaultConvertedViewMode with default 0. A value of 0 selects and shows the
		// table, and any other value, such as 1, selects and shows the tree. This overrides the
		// table selection made in initComponents.
		int viewMode = GlobalVariables.INSTANCE.getConfig().getIntegerValue("ui", "defaultConvertedViewMode", 0);		
		if( viewMode == 0 ){
        	btnTable.setSelected(true);
			showTableView();
		}else{
        	btnTree.setSelected(true);
			showTreeView();
		}
			
	}

	/**
	 * The tree is expanded and the column widths are fitted only after each model is installed,
	 * because both steps act on the model currently set.
	 */
	public void setModel( ScriptTreeModel trModel,
		                  ScriptTableModel tblModel ){
		treeConverted.setModel( trModel );
		KiwaTreeNodeUtil.expandAll( treeConverted );
		
		tableConverted.setModel( tblModel );
		CellWidthAutoAdjustableTableModel.adjustCellWidths(tableConverted, tblModel, 16);
	}
	/**
	* 変換後情報をセット.
	* @param info 変換後情報
	*/
	public void setScriptInfo( String info ){
		// A null info becomes empty text, so the area is cleared instead of keeping the previous
		// script's info.
		if( info==null ) info = "";
		txtInfo.setText(info);
		// Moving the caret to 0 scrolls the text area back to the start of the new info.
		txtInfo.setCaretPosition(0);
	}

	/**
	* 変換後のデータをセット.
	* @param s 変換後のデータセット.
	*/
	public void setScript( Script s ){
		script = s;
		// A null script is replaced by an empty Script, so the models, the renderer and
		// getScriptInfo get a non-null script from here on.
		if( script == null ) script = new Script();
		
		// New models are built on every call, and expanding and width fitting follow their
		// installation, as in setModel.
		treeConverted.setModel( new ScriptTreeModel( script, 0 ) );
		ScriptTableModel tblModel = new ScriptTableModel( script );
		tableConverted.setModel( tblModel );		
		KiwaTreeNodeUtil.expandAll( treeConverted );
		CellWidthAutoAdjustableTableModel.adjustCellWidths(tableConverted, tblModel, 16);
		setScriptInfo( script.getScriptInfo() );		
	}

	/**
	* ツリーViewを表示.
	*/
	public void showTreeView(){
		LayoutManager layout = pnlMain.getLayout();
		// The instanceof check makes this a no-op if pnlMain's layout is not a CardLayout; the
		// card name must match the one used when the panel was added.
		if( layout instanceof CardLayout ){
			CardLayout card = (CardLayout)layout;		
			card.show(pnlMain, "TreeView" );
		}
	}
	/**
	* テーブルViewを表示.
	*/	
	public void showTableView(){
		LayoutManager layout = pnlMain.getLayout();		
		if( layout instanceof CardLayout ){
			CardLayout card = (CardLayout)layout;		
			card.show(pnlMain, "TableView" );
		}
	}

    /** このメソッドの内容はフォームエディタで常に再生成されます。
     * 注意:この部分のコードをエディタで修正しないで下さい。
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        bgViewSelection = new javax.swing.ButtonGroup();
        tbMain = new javax.swing.JToolBar();
        btnTable = new javax.swing.JToggleButton();
        btnTree = new javax.swing.JToggleButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        pnlMain = new javax.swing.JPanel();
        pnlTableView = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tableConverted = new javax.swing.JTable();
        pnlTreeView = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lblInfo = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnCollapseAll = new javax.swing.JButton();
        btnExpandAll = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        treeConverted = new javax.swing.JTree();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtInfo = new javax.swing.JTextArea();

        // The toolbar takes the top edge and the split pane fills the rest of this panel.
        setLayout(new java.awt.BorderLayout());

        tbMain.setFloatable(false);
        bgViewSelection.add(btnTable);
        btnTable.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        // The constructor overrides this selection according to the configured default view mode.
        btnTable.setSelected(true);
        // Button texts come from the draroMex/resources bundle; a missing key makes getString
        // throw MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("draroMex/resources"); // NOI18N
        btnTable.setText(bundle.getString("tableMode"));
        btnTable.setFocusable(false);
        btnTable.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnTable.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnTable.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnTableActionPerformed(evt);
            }
        });

        tbMain.add(btnTable);

        bgViewSelection.add(btnTree);
        btnTree.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        btnTree.setText(bundle.getString("showTree"));
        btnTree.setFocusable(false);
        btnTree.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnTree.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnTree.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnTreeActionPerformed(evt);
            }
        });

        tbMain.add(btnTree);

        add(tbMain, java.awt.BorderLayout.NORTH);

        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        pnlMain.setLayout(new java.awt.CardLayout());

        pnlTableView.setLayout(new java.awt.BorderLayout());

        tableConverted.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        // Four empty rows are shown until setModel or setScript installs a ScriptTableModel.
        tableConverted.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // With auto-resize off, the widths set by adjustCellWidths are kept, and the scroll pane
        // scrolls sideways when the columns are wider than the view.
        tableConverted.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tableConverted.setGridColor(java.awt.Color.lightGray);
        jScrollPane2.setViewportView(tableConverted);

        pnlTableView.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        pnlMain.add(pnlTableView, "TableView");

        pnlTreeView.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        lblInfo.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        jPanel1.add(lblInfo);

        // Right-aligns the collapse and expand buttons with a 5-pixel horizontal gap and no
        // vertical gap.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        btnCollapseAll.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        btnCollapseAll.setText(bundle.getString("ShirinkAll"));
        btnCollapseAll.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCollapseAllActionPerformed(evt);
            }
        });

        jPanel2.add(btnCollapseAll);

        btnExpandAll.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        btnExpandAll.setText(bundle.getString("ExpandAll"));
        btnExpandAll.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnExpandAllActionPerformed(evt);
            }
        });

        jPanel2.add(btnExpandAll);

        jPanel1.add(jPanel2);

        pnlTreeView.add(jPanel1, java.awt.BorderLayout.SOUTH);

        treeConverted.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        jScrollPane1.setViewportView(treeConverted);

        pnlTreeView.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pnlMain.add(pnlTreeView, "TreeView");

        // In a vertical split the right component is the lower one, so the table and tree cards
        // sit below the info text.
        jSplitPane1.setRightComponent(pnlMain);

        txtInfo.setColumns(20);
        txtInfo.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
        txtInfo.setRows(5);
        jScrollPane3.setViewportView(txtInfo);

        jSplitPane1.setTopComponent(jScrollPane3);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void btnCollapseAllActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCollapseAllActionPerformed
    {//GEN-HEADEREND:event_btnCollapseAllActionPerformed
		// Collapses every node of the current tree; the tree stays collapsed until it is expanded
		// or a new model is set.
		KiwaTreeNodeUtil.collapseAll(treeConverted);
    }//GEN-LAST:event_btnCollapseAllActionPerformed

    private void btnExpandAllActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnExpandAllActionPerformed
    {//GEN-HEADEREND:event_btnExpandAllActionPerformed
		KiwaTreeNodeUtil.expandAll(treeConverted);
    }//GEN-LAST:event_btnExpandAllActionPerformed

    private void btnTreeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnTreeActionPerformed
    {//GEN-HEADEREND:event_btnTreeActionPerformed
		// The state of btnTree after the click decides the view: when it is selected, the tree
		// card is shown; otherwise the table button is selected and its card is shown.
		if( btnTree.isSelected() ) {
			btnTable.setSelected(false);
			showTreeView();
		}else{
			btnTable.setSelected(true);
			showTableView();
		}
    }//GEN-LAST:event_btnTreeActionPerformed

    private void btnTableActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnTableActionPerformed
    {//GEN-HEADEREND:event_btnTableActionPerformed
		// This handler also tests btnTree: because both toggles share bgViewSelection, clicking
		// the table button leaves btnTree unselected, so the else branch shows the table.
		if( btnTree.isSelected() ) {
			btnTable.setSelected(false);
			showTreeView();
		}else{
			btnTable.setSelected(true);
			showTableView();
		}
    }//GEN-LAST:event_btnTableActionPerformed

    
}
