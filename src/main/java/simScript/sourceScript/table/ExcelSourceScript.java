/*
 * Reads every sheet of an Excel workbook into rows of cell text and wraps each sheet's rows in a
 * table model named after the sheet, in sheet order. The workbook is opened read-only and closed
 * as soon as all models are built. Formula cells are evaluated, so each model holds the text Excel
 * shows rather than the formula.
 */
package simScript.sourceScript.table;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import simScript.FileType;
import simScript.sourceScript.AbstractSourceScript;

/**
 * An Excel workbook (.xls or .xlsx): one table model per sheet, the cells as Excel shows them.
 */
public class ExcelSourceScript extends AbstractSourceScript {
	protected ExcelSourceScriptTableModel[] tableModels;

	public ExcelSourceScript(File file) throws IOException {
		super(file, FileType.EXCEL);
		DataFormatter formatter = new DataFormatter();
		try (Workbook wb = WorkbookFactory.create(file, null, true)) {
			FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
			tableModels = new ExcelSourceScriptTableModel[wb.getNumberOfSheets()];
			for (int i = 0; i < tableModels.length; i++) {
				Sheet sheet = wb.getSheetAt(i);
				ArrayList<String[]> rows = new ArrayList<String[]>();
				// The bound is inclusive; a sheet with no rows gives no models rows, and a missing
				// row becomes an empty array so model row r stays sheet row r.
				for (int r = 0; r <= sheet.getLastRowNum(); r++) {
					Row row = sheet.getRow(r);
					// The last cell number is one past the last cell index, or negative for a row
					// without cells, which max clamps to 0.
					String[] texts = new String[row == null ? 0 : Math.max(0, row.getLastCellNum())];
					for (int c = 0; c < texts.length; c++) {
						Cell cell = row.getCell(c);
						// A cell absent inside the row stays null.
						texts[c] = cell == null ? null : formatter.formatCellValue(cell, evaluator);
					}
					rows.add(texts);
				}
				tableModels[i] = new ExcelSourceScriptTableModel(sheet.getSheetName(), rows);
			}
		}
	}

	public ExcelSourceScriptTableModel[] getTableModels() {
		return tableModels;
	}

	public ExcelSourceScriptTableModel getTableModelAt(int index) {
		return tableModels[index];
	}

	public int getTableModelCount() {
		return tableModels.length;
	}
}
