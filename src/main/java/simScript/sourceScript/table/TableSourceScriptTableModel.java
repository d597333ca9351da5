package simScript.sourceScript.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.util.CellReference;

import kiwa.common.Language;
import kiwaui.table.CellWidthAutoAdjustableTableModel;

import simScript.FieldType;
import simScript.util.ColumnValidator;
import simTimecode.analyzer.AbstractTCInterpretor;

/**
 * A source script as a table. Column 0 holds each row's check box (checked rows are converted),
 * columns 1..n the cell texts (null for a missing cell). Each column has a FieldType and a language code.
 */
public class TableSourceScriptTableModel extends CellWidthAutoAdjustableTableModel {
	/** cell texts per row, indexed by column - 1 */
	protected String[][] cells;
	protected int columnCount;
	protected boolean[] checked;
	protected boolean[] validRows;
	/** per model column; column 0 stays IGNORE */
	protected FieldType[] columnTypes;
	protected String[] languageCodes;
	protected boolean[] validColumnType;
	protected AbstractTCInterpretor tcInterpretor;

	/**
	 * @param rows the cell texts of each row; rows may differ in length
	 */
	public TableSourceScriptTableModel(List<String[]> rows) {
		int width = 0;
		for (String[] r : rows) {
			width = Math.max(width, r.length);
		}
		columnCount = width + 1;
		cells = new String[rows.size()][];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = Arrays.copyOf(rows.get(i), width);
		}
		checked = new boolean[cells.length];
		Arrays.fill(checked, true);
		validRows = new boolean[cells.length];
		Arrays.fill(validRows, true);
		columnTypes = new FieldType[columnCount];
		Arrays.fill(columnTypes, FieldType.IGNORE);
		languageCodes = new String[columnCount];
		Arrays.fill(languageCodes, Language.getDefaultLanguageCode());
		validColumnType = new boolean[columnCount];
		Arrays.fill(validColumnType, true);
	}

	public int getRowCount() {
		return cells.length;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public Object getValueAt(int row, int col) {
		return col == 0 ? Boolean.valueOf(checked[row]) : cells[row][col - 1];
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return col == 0 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return col == 0;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		if (col == 0) {
			checked[row] = Boolean.TRUE.equals(value);
			validRows[row] = checkRow(row);
			fireTableRowsUpdated(row, row);
		}
	}

	/**
	 * @return the column letter and type, e.g. "A: Character"; "" for column 0
	 */
	@Override
	public String getColumnName(int col) {
		return col == 0 ? "" : CellReference.convertNumToColString(col - 1) + ": " + columnTypes[col].getName();
	}

	/**
	 * @param col a header index, -1 right of the last column
	 * @return the column's type and language, or null outside the cell columns
	 */
	public String getToolTipText(int col) {
		if (col < 1 || col >= columnCount) {
			return null;
		}
		return columnTypes[col].getName() + " / " + languageCodes[col];
	}

	public FieldType getColumnType(int col) {
		return columnTypes[col];
	}

	/**
	 * Sets the type; the header shows it, and the rows are checked again.
	 */
	public void setColumnType(int col, FieldType type) {
		columnTypes[col] = type;
		updateValidityAllRows();
		fireTableStructureChanged();
	}

	public String getColumnLanguageCode(int col) {
		return languageCodes[col];
	}

	public void setColumnLanguageCode(int col, String code) {
		languageCodes[col] = code;
	}

	/**
	 * @return the column's non-null cell texts joined by sep
	 */
	public String getColumnDataAsString(int col, String sep) {
		ArrayList<String> list = new ArrayList<String>();
		for (String[] r : cells) {
			if (r[col - 1] != null) {
				list.add(r[col - 1]);
			}
		}
		return String.join(sep, list);
	}

	/**
	 * @return the non-empty TCIN and TCOUT texts of the checked rows
	 */
	public ArrayList<String> getAllTimecodeStrings() {
		ArrayList<String> list = new ArrayList<String>();
		for (int r = 0; r < cells.length; r++) {
			for (int c = 1; checked[r] && c < columnCount; c++) {
				String s = timecodeText(r, c);
				if (s != null) {
					list.add(s);
				}
			}
		}
		return list;
	}

	/**
	 * @return the trimmed text of a non-empty TCIN or TCOUT cell, else null
	 */
	protected String timecodeText(int row, int col) {
		String s = cells[row][col - 1];
		boolean tc = columnTypes[col] == FieldType.TCIN || columnTypes[col] == FieldType.TCOUT;
		return tc && s != null && !s.trim().isEmpty() ? s.trim() : null;
	}

	public void selectAll(boolean selected) {
		Arrays.fill(checked, selected);
		updateValidityAllRows();
		fireTableDataChanged();
	}

	/**
	 * @return true when the row is checked and the column is not IGNORE
	 */
	public boolean isCellExport(int row, int col) {
		return checked[row] && columnTypes[col] != FieldType.IGNORE;
	}

	public boolean isValidRow(int row) {
		return validRows[row];
	}

	/**
	 * @param interpretor reads the timecode cells in updateValidityAllRows; null: all rows are valid
	 */
	public void setTcInterpretor(AbstractTCInterpretor interpretor) {
		this.tcInterpretor = interpretor;
	}

	/**
	 * A checked row is invalid when the interpretor can't read one of its non-empty TCIN/TCOUT cells.
	 */
	public void updateValidityAllRows() {
		for (int r = 0; r < cells.length; r++) {
			validRows[r] = checkRow(r);
		}
	}

	protected boolean checkRow(int row) {
		for (int c = 1; tcInterpretor != null && checked[row] && c < columnCount; c++) {
			String s = timecodeText(row, c);
			if (s != null && tcInterpretor.interpret(s) == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the validity of each column's type, by model column
	 */
	public boolean[] getValidColumnType() {
		return validColumnType;
	}

	public void validateColumnType(ColumnValidator validator) {
		validColumnType = validator.validate(columnTypes);
	}
}
