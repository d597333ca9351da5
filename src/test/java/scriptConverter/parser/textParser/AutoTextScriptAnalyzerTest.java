/*
 * Drives AutoTextScriptAnalyzer directly on strings. It checks the field type given to each token,
 * the record order found, and how exception items from AutoParserExceptionHandler override types.
 * All tests use the shared analyzer field, and each analyzeSilently call replaces the tokens from
 * the call before.
 */
package scriptConverter.parser.textParser;

import static org.junit.Assert.*;
import static simScript.FieldType.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import scriptConverter.errorCorrect.TextErrorItem;
import simScript.FieldType;

public class AutoTextScriptAnalyzerTest {
	AutoTextScriptAnalyzer a = new AutoTextScriptAnalyzer();

	/**
	 * Returns the field types of the current tokens in text order.
	 */
	ArrayList<FieldType> types() {
		ArrayList<FieldType> l = new ArrayList<FieldType>();
		for (AnalyzeToken t : a.getTokens()) {
			l.add(t.getFieldType());
		}
		return l;
	}

	@Test
	public void tokenTypes() {
		// Text made only of whitespace makes analyzeSilently return false.
		assertFalse(a.analyzeSilently(" \n\t"));
		String s = "JOHN\t 10:00:01:12 \n\nHello there.\nMary:\nWHAT?\nA VERY LONG NAME THAT IS TOO LONG";
		assertTrue(a.analyzeSilently(s));
		// The blank line gives no token: six lines with text give six types. "Mary:" with its
		// colon counts as a name, and the 33-character last line counts as dialogue.
		assertEquals(Arrays.asList(CHARNAME, TCIN, DIALOGUE, CHARNAME, DIALOGUE, DIALOGUE), types());
		AnalyzeToken tc = a.getTokens().get(1);
		assertEquals("10:00:01:12", tc.getText());
		// The token is trimmed: it starts at the digits, after the tab and the space, and covers
		// 11 characters.
		assertEquals(s.indexOf("10:"), tc.getStartPosition());
		assertEquals(11, tc.getLength());
		// name length limit
		a.setCnLengthMax(3);
		a.analyzeSilently(s);
		assertEquals(DIALOGUE, a.getTokens().get(0).getFieldType());
		// a name unchecked in the character list is dialogue, until reset
		a.setCnLengthMax(20);
		// removedNames and characterNames are package-visible fields, written and read directly
		// here.
		a.removedNames.add("JOHN");
		a.analyzeSilently(s);
		assertEquals(DIALOGUE, a.getTokens().get(0).getFieldType());
		assertTrue(a.characterNames.contains("JOHN"));
		// reset also drops the removed names, since JOHN is a name again afterwards.
		a.reset();
		assertTrue(a.getTokens().isEmpty());
		a.analyzeSilently(s);
		assertEquals(CHARNAME, a.getTokens().get(0).getFieldType());
	}

	@Test
	public void orderOfRecords() {
		a.analyzeSilently("01:00:00:00\t01:00:02:00\tBOB\tHi.\n01:00:03:00\t01:00:04:00\tANN\tYes.\n"
				+ "01:00:05:00\tBOB\tNo.\n01:00:06:00\t01:00:07:00\tANN\tWell.");
		// Three of the four records carry two timecodes, and the order follows them rather than
		// the one record with a single timecode.
		assertEquals(Arrays.asList(TCIN, TCIN, CHARNAME, DIALOGUE), a.getOrder());
		String s = "BOB\nHi.\nHow are you?\nANN\nFine.\nThanks.\nBOB\nGood.";
		a.analyzeSilently(s);
		// BOB's and ANN's first records have two dialogue lines each and BOB's second has one;
		// without multiple dialogues the order keeps two DIALOGUE slots.
		assertEquals(Arrays.asList(CHARNAME, DIALOGUE, DIALOGUE), a.getOrder());
		a.setAllowMultipleDialogues(true);
		a.analyzeSilently(s);
		assertTrue(a.isMultipleDialogues());
		// With multiple dialogues allowed, a single DIALOGUE slot stands for the dialogue lines
		// after each name.
		assertEquals(Arrays.asList(CHARNAME, DIALOGUE), a.getOrder());
	}

	@Test
	public void exceptionsOverrideTypes() {
		AutoParserExceptionHandler h = new AutoParserExceptionHandler();
		a.setExceptionListHandler(h);
		String s = "BOB\nOK\nANN\nOK\nBOB\nOK";
		// Every OK is first typed as a name, like BOB and ANN.
		a.analyzeSilently(s);
		AnalyzeToken ok = a.getTokens().get(1);
		assertNull(h.findExceptionItem(ok));
		// One exception item for the first OK turns only that token into dialogue.
		h.addExceptionList(new TextErrorItem(ok.getStartPosition(), 2, 1, "OK"), DIALOGUE);
		a.analyzeSilently(s);
		assertEquals(Arrays.asList(CHARNAME, DIALOGUE, CHARNAME, CHARNAME, CHARNAME, CHARNAME), types());
		// addExceptionListAll applies the type to every token with the same text, so all three OKs
		// become dialogue.
		h.addExceptionListAll(a.getTokens(), new TextErrorItem(ok.getStartPosition(), 2, 1, "OK"), DIALOGUE);
		a.analyzeSilently(s);
		assertEquals(Arrays.asList(CHARNAME, DIALOGUE, CHARNAME, DIALOGUE, CHARNAME, DIALOGUE), types());
		// an edit at the second "OK" drops the items from there on
		h.resetAfter(s.indexOf("OK", 5));
		a.analyzeSilently(s);
		assertEquals(Arrays.asList(CHARNAME, DIALOGUE, CHARNAME, CHARNAME, CHARNAME, CHARNAME), types());
		h.clearExceptionList();
		assertNull(h.findExceptionItem(ok));
	}
}
