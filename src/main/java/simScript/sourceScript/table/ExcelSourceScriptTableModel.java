package simScript.sourceScript.table;

import java.util.List;

/**
 * The table of one sheet of a workbook.
 */
public class ExcelSourceScriptTableModel extends TableSourceScriptTableModel {
	protected String sheetName;

	public ExcelSourceScriptTableModel(String sheetName, List<String[]> rows) {
		super(rows);
		this.sheetName = sheetName;
	}

	public String getSheetName() {
		return sheetName;
	}
}
