/*
 * Builds a four-row table model with typed columns and checks which rows are marked invalid for an
 * unreadable timecode. The result depends on the tick box in column 0 and on whether a timecode
 * interpreter is set.
 */
package simScript.sourceScript.table;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import simScript.FieldType;
import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.analyzer.AbstractTCInterpretor;

public class TableSourceScriptTableModelTest {

	/**
	 * Model column 0 is the tick box, so the i-th type goes to data column i + 1.
	 */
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
	public void rowsWithUnreadableTimecodeAreInvalidWhenChecked() {
		TableSourceScriptTableModel m = model(FieldType.CHARNAME, FieldType.TCIN, FieldType.DIALOGUE);
		m.setValueAt(false, 3, 0);
		m.updateValidityAllRows();
		// With no interpreter set, "broken" still counts as valid.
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
		// Only non-empty timecode strings of ticked rows are listed, so the empty one of row 2 and
		// the unticked "bad" of row 3 are left out.
		assertEquals(Arrays.asList("01:00:00:00", "broken"), m.getAllTimecodeStrings());
		m.setValueAt(true, 3, 0);
		// Ticking row 3 revalidates it at once, without a call to updateValidityAllRows.
		assertFalse(m.isValidRow(3));
		m.setTcInterpretor(null);
		m.updateValidityAllRows();
		// Without an interpreter, row 1 is valid again after the update.
		assertTrue(m.isValidRow(1));
	}
}
