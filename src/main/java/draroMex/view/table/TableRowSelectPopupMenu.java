/*
 * Two-item popup that marks every row selected or deselected: each item calls the controller's
 * setSelectAllRow with true or false and the model supplied at construction.
 */
package draroMex.view.table;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import simScript.sourceScript.table.TableSourceScriptTableModel;

import draroMex.ScriptHandlerConstants;
import draroMex.controller.SingleScriptTableSubController;

public class TableRowSelectPopupMenu extends JPopupMenu implements ActionListener {

	protected JMenuItem miSelectAll, miDeselectAll;

	protected SingleScriptTableSubController controller;

	protected TableSourceScriptTableModel model;

	/**
	 * テーブルの中で、チェックボックスで操作する対象をすべて選択／選択解除するためのポップアップメニューです。
	 *
	 * @param ctrl   Controller
	 * @param model  そのコントローラーに対応するモデル
	 */
	public TableRowSelectPopupMenu(SingleScriptTableSubController ctrl, TableSourceScriptTableModel model) {
		controller = ctrl;
		this.model = model;
		setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		initManuItems();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == miSelectAll) {
			// The model passed is the one given to the constructor, not looked up at click time.
			controller.setSelectAllRow(true,model);
		
		} else if (e.getSource() == miDeselectAll) {
			controller.setSelectAllRow(false,model);

		}
	}

	/**
	 * Items take the popup's font, so setFont must come before this call, as it does in the
	 * constructor.
	 */
	protected void initManuItems() {
		miSelectAll = new JMenuItem(ScriptHandlerConstants.getString("selectAll"));
		miSelectAll.setFont(getFont());
		
		miDeselectAll = new JMenuItem(ScriptHandlerConstants.getString("deselectAll"));
		miDeselectAll.setFont(getFont());
		add(miSelectAll);
		add(miDeselectAll);
		
		miSelectAll.addActionListener(this);
		miDeselectAll.addActionListener(this);
	}
}
