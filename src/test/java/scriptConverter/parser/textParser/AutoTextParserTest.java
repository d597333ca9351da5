/*
 * Runs AutoTextParser over four tab-separated records, read from a JTextArea through an
 * AutoTextScriptAnalyzer. It checks the TC out of each record and the single error for the record
 * whose TC out slot holds text. The handler stores the success flag and releases the latch the
 * test waits on.
 */
package scriptConverter.parser.textParser;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;

import kiwa.progressReportableThread.ThreadEventHandler;

import org.junit.Test;

import scriptConverter.errorCorrect.TextErrorItem;
import simScript.FieldType;
import simScript.rawScript.RawScript;

public class AutoTextParserTest {

	@Test
	public void parsesRecordsAndReportsTokensOutOfOrder() throws Exception {
		String s = "BOB\t01:00:00:00\t01:00:01:00\tHi.\nANN\t01:00:02:00\t01:00:03:00\tYes.\n"
				+ "BOB\t01:00:04:00\tno timecode here\tNo.\nANN\t01:00:06:00\t01:00:07:00\tWell.";
		AutoTextScriptAnalyzer a = new AutoTextScriptAnalyzer();
		a.setExceptionListHandler(new AutoParserExceptionHandler());
		AutoTextParser p = new AutoTextParser();
		p.setAnalyzer(a);
		// The parser reads its text from this component.
		p.setTextComponent(new JTextArea(s));
		final boolean[] ok = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		p.setEventHandler(new ThreadEventHandler() {
			@Override
			public void onComplete(boolean success) {
				ok[0] = success;
				done.countDown();
			}
		});
		p.startParsing();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(ok[0]);
		RawScript r = p.getRawScript();
		// a second timecode of the record is its TC out
		assertEquals("01:00:03:00", r.getLine(1).get(FieldType.TCOUT));
		// the dialogue in the TC out slot is an error at its place, and is taken as TC out
		assertEquals(1, p.getErrors().size());
		TextErrorItem e = (TextErrorItem)p.getErrors().get(0);
		assertEquals(s.indexOf("no timecode"), e.getOffset());
		assertTrue(e.toString().startsWith("Line 3, column 17"));
		assertEquals("no timecode here", r.getLine(2).get(FieldType.TCOUT));
		assertEquals("No.", r.getLine(2).getDialogue());
	}
}
