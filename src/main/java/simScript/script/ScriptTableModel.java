package simScript.script;

import kiwaui.table.CellWidthAutoAdjustableTableModel;

/**
 * The converted script as a table: one row per line, in line order; columns scene, character,
 * TC in, TC out, one per dialogue language, comments.
 */
public class ScriptTableModel extends CellWidthAutoAdjustableTableModel {
	protected Script script;

	public ScriptTableModel(Script script) {
		this.script = script;
	}

	@Override
	public int getRowCount() {
		return script.getNumberOfLines();
	}

	@Override
	public int getColumnCount() {
		return 5 + script.getLanguages().size();
	}

	@Override
	public String getColumnName(int column) {
		int d = column - 4;
		if (d >= 0 && d < script.getLanguages().size()) {
			return "Dialogue (" + script.getLanguages().get(d) + ")";
		}
		return column < 4 ? new String[] { "Scene", "Character", "TC In", "TC Out" }[column] : "Comments";
	}

	@Override
	public Object getValueAt(int row, int column) {
		FilmedLine l = script.getFilmedLine(row);
		int d = column - 4;
		switch (column) {
		case 0: return l.getScene();
		case 1: return l.getCharacter();
		case 2: return l.getTcIn();
		case 3: return l.getTcOut();
		default:
			if (d < script.getLanguages().size()) {
				// a dialogue of several lines shows them joined by a space, as the export writes them
				String dialogue = l.getDialogues().get(script.getLanguages().get(d));
				return dialogue == null ? null : dialogue.replace('\n', ' ');
			}
			return l.getComments();
		}
	}
}
