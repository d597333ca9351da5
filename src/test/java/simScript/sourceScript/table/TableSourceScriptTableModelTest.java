package simScript.sourceScript.table;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import simScript.FieldType;
import simScript.util.SIMScriptUtil;
import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.analyzer.AbstractTCInterpretor;

public class TableSourceScriptTableModelTest {

	protected TableSourceScriptTableModel model(FieldType... types) {
		TableSourceScriptTableModel m = new TableSourceScriptTableModel(Arrays.asList(
				new String[] {"BOB", "01:00:00:00", "Hi"},
				new String[] {"ANN", "broken", "Yes"},
				new String[] {"JO", "", "No"},
				new String[] {"SAM", "bad", "Ok"}));
		for (int i = 0; i < types.length; i++) {
			m.setColumnType(i + 1, types[i]);
		}
		return m;
	}

	@Test
	public void columnTypeUsedTwiceIsInvalid() {
		TableSourceScriptTableModel m = new TableSourceScriptTableModel(Arrays.<String[]>asList(new String[6]));
		assertArrayEquals(new boolean[] {true, true, true, true, true, true, true}, m.getValidColumnType());
		FieldType[] types = {FieldType.CHARNAME, FieldType.DIALOGUE, FieldType.DIALOGUE, FieldType.COMMENTS,
				FieldType.COMMENTS, FieldType.CHARNAME};
		for (int i = 0; i < types.length; i++) {
			m.setColumnType(i + 1, types[i]);
		}
		m.validateColumnType(SIMScriptUtil.INSTANCE.getColumnValidotor());
		assertArrayEquals(new boolean[] {true, false, true, true, true, true, false}, m.getValidColumnType());
		m.setColumnType(6, FieldType.TCIN);
		m.validateColumnType(SIMScriptUtil.INSTANCE.getColumnValidotor());
		assertArrayEquals(new boolean[] {true, true, true, true, true, true, true}, m.getValidColumnType());
		assertEquals("F: TC In", m.getColumnName(6));
		assertEquals("", m.getColumnName(0));
	}

	@Test
	public void rowsWithUnreadableTimecodeAreInvalidWhenChecked() {
		TableSourceScriptTableModel m = model(FieldType.CHARNAME, FieldType.TCIN, FieldType.DIALOGUE);
		m.setValueAt(false, 3, 0);
		m.updateValidityAllRows();
		assertTrue(m.isValidRow(1));
		m.setTcInterpretor(new AbstractTCInterpretor() {
			public Timecode interpret(String str) {
				return Timecode.parse(str, FrameRate.DEFAULT);
			}
		});
		m.updateValidityAllRows();
		assertTrue(m.isValidRow(0));
		assertFalse(m.isValidRow(1));
		assertTrue("an empty timecode cell is not checked", m.isValidRow(2));
		assertTrue("an unchecked row is not checked", m.isValidRow(3));
		assertEquals(Arrays.asList("01:00:00:00", "broken"), m.getAllTimecodeStrings());
		m.setValueAt(true, 3, 0);
		assertFalse(m.isValidRow(3));
		m.setTcInterpretor(null);
		m.updateValidityAllRows();
		assertTrue(m.isValidRow(1));
	}

	@Test
	public void cellIsExportedWhenRowCheckedAndColumnTyped() {
		TableSourceScriptTableModel m = model(FieldType.CHARNAME);
		assertTrue(m.isCellExport(0, 1));
		assertFalse(m.isCellExport(0, 2));
		m.selectAll(false);
		assertFalse(m.isCellExport(0, 1));
		m.selectAll(true);
		assertTrue(m.isCellExport(3, 1));
	}
}
