package scriptConverter.scriptMutator;

import static org.junit.Assert.*;

import org.junit.Test;

import simScript.script.FilmedLine;
import simScript.script.Script;

public class ProToolsExcludeDuplicateCuesTest {

	@Test
	public void exportFlagFollowsDuplicateFlag() {
		Script s = new Script();
		for (boolean dup : new boolean[] { false, true }) {
			FilmedLine l = new FilmedLine();
			l.setDuplicate(dup);
			s.addLine(l);
		}
		assertSame(s, new ProToolsExcludeDuplicateCues(false).mutate(s));
		assertTrue(s.getFilmedLine(0).isExport());
		assertFalse(s.getFilmedLine(1).isExport());
		assertSame(s, new ProToolsExcludeDuplicateCues(true).mutate(s));
		assertTrue(s.getFilmedLine(1).isExport());
		assertNull(new ProToolsExcludeDuplicateCues(false).mutate(null));
	}
}
