/*
 * Runs VoiceQTextParser over a VoiceQ text and checks the header, scene lines, optional TC out and
 * the errors it reports. The parse helper sets the source, starts the parse and waits on a latch
 * for the handler. Any AbstractTextScriptParser can therefore be read right after the helper
 * returns.
 */
package scriptConverter.parser;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import scriptConverter.errorCorrect.TextErrorItem;
import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;
import simTimecode.FrameRate;

/**
 * Modes VOICEQ and PROTOOLS: the formats of the two parsers.
 */
public class VoiceQAndProToolsParserTest {
	protected static RawScript parse(AbstractTextScriptParser p, String text) throws Exception {
		p.setSourceString(text);
		CountDownLatch done = new CountDownLatch(1);
		p.setEventHandler(success -> done.countDown());
		p.startParsing();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return p.getRawScript();
	}

	@Test
	public void voiceQHeaderScenesOptionalTcOutAndErrors() throws Exception {
		VoiceQTextParser p = new VoiceQTextParser();
		// The header gives 25 fps and the languages en and ja. The "#" line is skipped without an
		// error, and the "***" line gives a scene name with its timecode.
		RawScript raw = parse(p, "%!VoiceQ/25\ten\tja\n# note\n***Scene 1\t01:00:00:00\n"
				+ "JOHN\t01:00:01:00\t01:00:02:00\tHello\tKonnichiwa\nMARY\t01:00:03:00\tBye\nbroken line\n***Scene 2\tbad\n");
		assertEquals(FrameRate._25, raw.getFps());
		// The frame rate comes from the header and is marked as protected.
		assertTrue(raw.isFrameRateProtected());
		assertEquals("[en, ja]", raw.getLanguages().toString());
		assertEquals(2, raw.getNumberOfLines());
		RawScriptLine john = raw.getLine(0), mary = raw.getLine(1);
		assertEquals("Scene 1", john.get(FieldType.SCENE));
		assertEquals("01:00:01:00", john.get(FieldType.TCIN));
		assertEquals("01:00:02:00", john.get(FieldType.TCOUT));
		assertEquals("{en=Hello, ja=Konnichiwa}", john.getDialogues().toString());
		assertEquals("MARY", mary.getCharacterName());
		// MARY's record has three fields, read as TC in and one dialogue, so her TC out is empty
		// and ja has no entry.
		assertNull(mary.get(FieldType.TCOUT));
		assertEquals("{en=Bye}", mary.getDialogues().toString());
		assertEquals(2, p.getErrors().size());
		// "broken line" is the sixth line of the text.
		assertTrue(p.getErrors().get(0).toString().startsWith("Line 6, column 1: \"broken line\""));
		// A scene line with an unreadable timecode is an error whose text is just that field.
		assertEquals("bad", ((TextErrorItem)p.getErrors().get(1)).getText());
	}
}
