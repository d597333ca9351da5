/*
 * Feeds hand-built raw lines through DefaultRawScriptMapper and checks the resulting Script. It
 * covers timecode parsing, duplicate marking, and the moving of bracketed text into comments under
 * several options. The map helper wraps the asynchronous mapping, so each test reads a finished
 * Script.
 */
package scriptConverter.mapper;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import kiwa.progressReportableThread.ThreadEventHandler;
import scriptConverter.option.DefaultConvertOption;
import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;
import simScript.script.FilmedLine;
import simScript.script.Script;
import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.analyzer.AbstractTCInterpretor;

public class DefaultRawScriptMapperTest {

	/**
	 * Any field may be null; the dialogue is always stored under language "en".
	 */
	static RawScriptLine line(String name, String tcIn, String tcOut, String dialogue) {
		RawScriptLine l = new RawScriptLine();
		l.set(FieldType.CHARNAME, name);
		l.set(FieldType.TCIN, tcIn);
		l.set(FieldType.TCOUT, tcOut);
		l.addDialogue("en", dialogue);
		return l;
	}

	/**
	 * Builds a raw script titled "T" at 25 fps and maps it with the given options and a 25 fps
	 * timecode interpreter. It fails unless the mapping reports success within ten seconds.
	 */
	static Script map(DefaultConvertOption option, RawScriptLine... lines) throws InterruptedException {
		RawScript raw = new RawScript("T");
		raw.setFps(FrameRate._25);
		for (RawScriptLine l : lines) {
			raw.addLine(l);
		}
		final CountDownLatch done = new CountDownLatch(1);
		// A one-element array lets the anonymous handler pass the success flag back to this
		// thread.
		final boolean[] ok = new boolean[1];
		DefaultRawScriptMapper m = new DefaultRawScriptMapper(new ThreadEventHandler() {
			@Override
			public void onComplete(boolean success) {
				ok[0] = success;
				done.countDown();
			}
		}, raw);
		m.setOptionValues(option);
		m.setTcInterpretor(new AbstractTCInterpretor() {
			@Override
			public Timecode interpret(String str) {
				return Timecode.parse(str, FrameRate._25);
			}
		});
		m.startMapping();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(ok[0]);
		return m.getScript();
	}

	@Test
	public void timecodesAndDuplicates() throws Exception {
		Script s = map(new DefaultConvertOption(), line("A", "01:00:01:00", "01:00:02:10", "Hi."),
				line("B", "01:00:01:00", null, "Hi."), line("A", "01:00:01:00", "bad", "Bye."),
				line("A", "01:00:03:00", null, "Hi."));
		assertEquals(FrameRate._25, s.getFps());
		assertEquals("T", s.getTitle());
		FilmedLine l = s.getFilmedLine(0);
		assertEquals("01:00:01:00", l.getTcIn().toString());
		// 01:00:02:10 at 25 fps is 3602 seconds of 25 frames plus 10 frames, that is 90060 frames.
		assertEquals(25 * 3602 + 10, l.getTcOut().getTotalFrames());
		assertNull(s.getFilmedLine(1).getTcOut());
		// The TC out "bad" cannot be parsed, so the line keeps no TC out and the mapping still
		// succeeds.
		assertNull(s.getFilmedLine(2).getTcOut());
		assertFalse(l.isDuplicate());
		assertTrue(s.getFilmedLine(1).isDuplicate());
		assertFalse(s.getFilmedLine(2).isDuplicate());
		assertFalse(s.getFilmedLine(3).isDuplicate());
	}

	@Test
	public void commentsOfEnabledPairsMove() throws Exception {
		DefaultConvertOption o = new DefaultConvertOption();
		o.setExtractComments3(true);
		// With default options plus the third pair, round brackets and square brackets move out of
		// both the name and the dialogue, while curly and angle brackets stay.
		Script s = map(o, line("JOHN (V.O.)", null, null, "Hello (laughs) there [off] {x} <y>"));
		FilmedLine l = s.getFilmedLine(0);
		assertEquals("JOHN", l.getCharacter());
		// Taking out "(laughs)" and "[off]" leaves single spaces between the remaining words.
		assertEquals("Hello there {x} <y>", l.getDialogues().get("en"));
		// Comments are joined with one space, the name's comment first and then the dialogue's in
		// order.
		assertEquals("(V.O.) (laughs) [off]", l.getComments());
		assertNull(l.getTcIn());

		o.setExtractCommentsFromCharacterName(false);
		o.setExtractComments3(false);
		o.setExtractComments2(true);
		// With the name left alone and the third pair off, the second pair moves curly brackets,
		// and round brackets still move from the dialogue.
		l = map(o, line("JOHN (V.O.)", null, null, "Hello (laughs) [off] {x}")).getFilmedLine(0);
		assertEquals("JOHN (V.O.)", l.getCharacter());
		assertEquals("Hello [off]", l.getDialogues().get("en"));
		assertEquals("(laughs) {x}", l.getComments());

		o.setExtractCommentsFromDialogue(false);
		l = map(o, line("JOHN", null, null, "Hello (laughs)")).getFilmedLine(0);
		assertEquals("Hello (laughs)", l.getDialogues().get("en"));
		// With extraction from dialogue off, nothing moves, and since no comment is found the
		// comments are null, not empty.
		assertNull(l.getComments());
	}
}
