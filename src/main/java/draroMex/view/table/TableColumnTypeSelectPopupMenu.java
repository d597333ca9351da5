/*
 * Popup shown for one column header to choose that column's FieldType or language. The constructor
 * records the column's current type and builds one check item per FieldType, grouping EXTRA01 to
 * EXTRA10 under a submenu, plus a Language item. Choosing a different type writes it to the model,
 * revalidates all column types and refits widths on the table. Language opens a modal dialog, and
 * a confirmed code is stored for the column.
 */
package draroMex.view.table;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import kiwa.common.GlobalVariables;

import simScript.FieldType;
import simScript.sourceScript.table.TableSourceScriptTableModel;
import simScript.util.SIMScriptUtil;

import draroMex.ScriptHandlerConstants;
import draroMex.controller.SingleScriptTableSubController;
import draroMex.view.LanguageSelectDlg;

public class TableColumnTypeSelectPopupMenu extends JPopupMenu implements ActionListener {

	protected TableSourceScriptTableModel model;

	protected TreeMap<String, JMenuItem> menuItems;

	/**
	 * Starts as the column's type at construction and changes only when a type item is chosen.
	 */
	protected FieldType selectedType;

	protected int colIdx;

	protected ButtonGroup grpButtons;

	/**
	 * Null when the given table is not a SourceScriptTable; type changes then still reach the
	 * model, but revalidation and width refitting are skipped.
	 */
	protected SourceScriptTable table;

	protected SingleScriptTableSubController ctrl;

	/**
	 * 表の列ヘッダーをクリックしたタイミングでポップアップさせるもので、列のタイプを設定するためのものです。
	 *
	 * @param ctrl   対応するコントローラ
	 * @param model  テーブルモデル
	 * @param table  対象のテーブル
	 * @param colIdx 列の番号
	 */
	public TableColumnTypeSelectPopupMenu(SingleScriptTableSubController ctrl, TableSourceScriptTableModel model, JTable table, int colIdx) {
		this.ctrl = ctrl;
		selectedType = model.getColumnType(colIdx);
		grpButtons = new ButtonGroup();
		this.model = model;
		this.colIdx = colIdx;

		if (table instanceof SourceScriptTable) {
			this.table = (SourceScriptTable) table;
		} else {
			this.table = null;
		}
		menuItems = new TreeMap<String, JMenuItem>();
		setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		createMenuItems();
	}

	/**
	 * 各FieldTypeに対応するメニューアイテムを作成します。
	 */
	protected synchronized void createMenuItems() {
		JMenuItem mi;
		for (FieldType ft : FieldType.values()) {
			// Items are keyed by type name, and only the column's current type starts checked.
			mi = new JCheckBoxMenuItem(ft.getName(), (ft == selectedType));
			mi.addActionListener(this);
			mi.setFont(getFont());
			menuItems.put(ft.getName(), mi);
		}

		mi = new JMenuItem(ScriptHandlerConstants.getString("language") + "...");
		mi.addActionListener(this);
		mi.setFont(getFont());
		// The Language item shares the map with the type items under its own key, which
		// actionPerformed tests first.
		menuItems.put("Language", mi);

		JMenu subMenu = new JMenu(ScriptHandlerConstants.getString("extraFieldsSubMenu"));
		subMenu.setFont(getFont());
		boolean subMenuSelected = false;

		mi = menuItems.get(FieldType.EXTRA01.getName());
		// The OR across EXTRA01 to EXTRA10 marks the submenu selected when the column's type is
		// any of them.
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA02.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA03.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA04.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA05.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA06.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA07.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA08.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA09.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		mi = menuItems.get(FieldType.EXTRA10.getName());
		subMenuSelected |= mi.isSelected();
		subMenu.add(mi);

		subMenu.setSelected(subMenuSelected);

		// Top-level order is IGNORE, the core types from UID to COMMENTS, the extra-fields
		// submenu, then Language.
		add(menuItems.get(FieldType.IGNORE.getName()));
		add(new Separator());
		add(menuItems.get(FieldType.UID.getName()));
		add(menuItems.get(FieldType.CHARNAME.getName()));
		add(menuItems.get(FieldType.TCIN.getName()));
		add(menuItems.get(FieldType.TCOUT.getName()));
		add(menuItems.get(FieldType.DIALOGUE.getName()));
		add(menuItems.get(FieldType.COMMENTS.getName()));
		add(subMenu);
		add(new Separator());
		add(menuItems.get("Language"));
	}

	/**
	 * このポップアップメニューで選択されたオプションを取得します。
	 *
	 * @return カラムタイプ
	 */
	public FieldType getSelectedType() {
		return selectedType;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == menuItems.get("Language")) {
			LanguageSelectDlg dlg = new LanguageSelectDlg(GlobalVariables.INSTANCE.getMainFrame(), true);
			dlg.setSelectedLanguageCode(model.getColumnLanguageCode(colIdx));
			// The dialog previews the column's cells joined by newlines.
			dlg.setPreviewText(model.getColumnDataAsString(colIdx, "\n"));
			dlg.setVisible(true);
			// Only a confirmed dialog changes the language code and refits widths; cancelling
			// leaves the model untouched.
			if (dlg.isConfirmed()) {
				String code = dlg.getSelectedLanguageCode();
				model.setColumnLanguageCode(colIdx, code);
				TableSourceScriptTableModel.adjustCellWidths(table, model, 16);
			}
			return;
		}

		Set<String> ks = menuItems.keySet();
		FieldType before = selectedType;

		// The clicked item is found by scanning the map, and its key is the type name handed to
		// findByName.
		for (String key : ks) {
			JMenuItem mi = menuItems.get(key);
			if (e.getSource() == mi) {
				selectedType = FieldType.findByName(key);
				break;
			}
		}

		// Choosing the type already set changes nothing in the model.
		if (before != selectedType) {
			if (model != null) {
				model.setColumnType(colIdx, selectedType);
				if (table != null) {
					model.validateColumnType(SIMScriptUtil.INSTANCE.getColumnValidotor());
					table.readjustSize();
				}
			}
		}
	}
}
