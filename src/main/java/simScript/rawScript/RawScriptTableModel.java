/*
 * Presents a raw script as a table whose columns are fixed when the model is built: the field
 * types some line fills, in enum order, then one column per dialogue language. The row count is
 * read live from the script, but the columns are not rebuilt.
 */
package simScript.rawScript;

import java.util.ArrayList;

import kiwaui.table.CellWidthAutoAdjustableTableModel;
import simScript.FieldType;

/**
 * The raw script as a table: one row per line; a column for each field type that some line has,
 * then one per dialogue language.
 */
public class RawScriptTableModel extends CellWidthAutoAdjustableTableModel {
	protected RawScript rawScript;
	protected ArrayList<FieldType> types = new ArrayList<FieldType>();
	protected ArrayList<String> languages = new ArrayList<String>();

	public RawScriptTableModel(RawScript rawScript) {
		this.rawScript = rawScript;
		// Declared languages come first, in their order, and codes found only in lines are
		// appended in first-seen order; declared [en] and a line with {ja, en} gives [en, ja].
		languages.addAll(rawScript.getLanguages());
		for (FieldType t : FieldType.values()) {
			// getCloumn drops null texts, so a type becomes a column only if at least one line has
			// a non-null text for it.
			if (!rawScript.getCloumn(t).isEmpty()) {
				types.add(t);
			}
		}
		for (int i = 0; i < rawScript.getNumberOfLines(); i++) {
			for (String code : rawScript.getLine(i).getDialogues().keySet()) {
				if (!languages.contains(code)) {
					languages.add(code);
				}
			}
		}
	}

	@Override
	public int getRowCount() {
		return rawScript.getNumberOfLines();
	}

	@Override
	public int getColumnCount() {
		return types.size() + languages.size();
	}

	@Override
	public String getColumnName(int column) {
		return column < types.size() ? types.get(column).getName()
				: "Dialogue (" + languages.get(column - types.size()) + ")";
	}

	@Override
	public Object getValueAt(int row, int column) {
		RawScriptLine l = rawScript.getLine(row);
		// Columns past the field types index into the languages, and a line without that language
		// shows null.
		return column < types.size() ? l.get(types.get(column))
				: l.getDialogues().get(languages.get(column - types.size()));
	}
}
