/*
 * Writes a small workbook with Apache POI, loads it as an ExcelSourceScript, types its columns and
 * runs TableScriptParser on the first sheet. It then checks the raw lines, languages and title.
 * The header row is left out by unticking it, and a row with text only in an untyped column is
 * left out too.
 */
package scriptConverter.parser;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import kiwa.common.Language;
import scriptConverter.option.ExcelConvertOption;
import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.sourceScript.table.ExcelSourceScript;
import simScript.sourceScript.table.TableSourceScriptTableModel;

public class TableScriptParserTest {

	@Test
	public void checkedTypedRowsBecomeRawLines() throws Exception {
		File f = File.createTempFile("sheets", ".xlsx");
		f.deleteOnExit();
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			Sheet s = wb.createSheet("Reel 1");
			Object[][] data = {{"Name", "TC", "EN", "FR", "Note"}, {"BOB", "01:00:00:00", "Hi", "Salut", "x"},
					{null, null, null, null, "only ignored"}, {"ANN", "01:00:02:00", "Yes", "Oui", 3.5}};
			for (int r = 0; r < data.length; r++) {
				Row row = s.createRow(r);
				for (int c = 0; c < data[r].length; c++) {
					if (data[r][c] instanceof String) {
						row.createCell(c).setCellValue((String)data[r][c]);
					} else if (data[r][c] != null) {
						row.createCell(c).setCellValue((Double)data[r][c]);
					}
				}
			}
			// An empty second sheet still counts as a table model.
			wb.createSheet("Reel 2");
			wb.write(out);
		}
		ExcelSourceScript src = new ExcelSourceScript(f);
		assertEquals(2, src.getTableModelCount());
		TableSourceScriptTableModel m = src.getTableModelAt(0);
		// Model column 0 holds the row tick box, so sheet column 4 is model column 5, and the
		// numeric cell reads back as the text "3.5".
		assertEquals("3.5", m.getValueAt(3, 5));
		m.setColumnType(1, FieldType.CHARNAME);
		m.setColumnType(2, FieldType.TCIN);
		m.setColumnType(3, FieldType.DIALOGUE);
		// Column 3 gets no language code, so it takes the default language, which comes first in
		// the raw script's language list.
		m.setColumnType(4, FieldType.DIALOGUE);
		m.setColumnLanguageCode(4, "fr");
		// Unticks row 0, which is the header row.
		m.setValueAt(false, 0, 0);

		final CountDownLatch done = new CountDownLatch(1);
		TableScriptParser parser = new TableScriptParser(success -> done.countDown());
		parser.setOptionValues(new ExcelConvertOption());
		parser.setSourceScriptTableModel(m);
		parser.startParsing();
		assertTrue(done.await(10, TimeUnit.SECONDS));

		RawScript rs = parser.getRawScript();
		// The raw script's title comes from the sheet name.
		assertEquals("Reel 1", rs.getTitle());
		assertEquals(Arrays.asList(Language.getDefaultLanguageCode(), "fr"), rs.getLanguages());
		assertEquals("unchecked header and untyped-only row skipped", 2, rs.getNumberOfLines());
		assertEquals("BOB", rs.getLine(0).getCharacterName());
		assertEquals("01:00:02:00", rs.getLine(1).get(FieldType.TCIN));
		assertEquals("Oui", rs.getLine(1).getDialogues().get("fr"));
		assertEquals("Yes", rs.getLine(1).getDialogues().get(Language.getDefaultLanguageCode()));
		// The Note column stays untyped, so its text reaches no field.
		assertNull(rs.getLine(1).get(FieldType.COMMENTS));
	}
}
