/*
 * Runs a DefaultTextParser over a short script using the rule set from
 * StaticTextParserTestRuleBuilder. It checks the raw lines the parser builds and the error items
 * it reports for text that fits no rule. Parsing ends through the event handler, so the test waits
 * on a latch before it reads any result.
 */
package draroMex.controller;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import scriptConverter.errorCorrect.TextErrorItem;
import scriptConverter.parser.textParser.DefaultTextParser;
import simScript.FieldType;
import simScript.rawScript.RawScript;

/**
 * Mode DEFAULT: DefaultTextParser with the fixed rule (name, "12.34" timecode, dialogue).
 */
public class StaticTextParserTestRuleBuilderTest {
	@Test
	public void rulesMakeLinesAndReportUnmatchedTokens() throws Exception {
		DefaultTextParser p = new DefaultTextParser();
		p.setRules(StaticTextParserTestRuleBuilder.getRule());
		p.setSourceString("sync\n12.34\nHello there.\n\n  Lawrence  \n12.50\nHi.\n  stray\nDANI\n12.345\nNo.\n");
		CountDownLatch done = new CountDownLatch(1);
		// The handler counts down whatever the success flag is, so a failed parse still releases
		// the wait and then shows up in the assertions below.
		p.setEventHandler(success -> done.countDown());
		p.startParsing();
		// A ten-second timeout makes await return false, which fails the test instead of letting
		// it hang.
		assertTrue(done.await(10, TimeUnit.SECONDS));

		RawScript raw = p.getRawScript();
		assertEquals(2, raw.getNumberOfLines());
		assertEquals("sync", raw.getLine(0).getCharacterName());
		assertEquals("12.34", raw.getLine(0).get(FieldType.TCIN));
		assertEquals("Hello there.", raw.getLine(0).getDialogue());
		// names ignore case, tokens are trimmed
		assertEquals("Lawrence", raw.getLine(1).getCharacterName());
		assertEquals("Hi.", raw.getLine(1).getDialogue());
		// "stray" fits no rule; "12.345" is no whole timecode, so DANI, 12.345 and No. are errors too
		assertEquals(4, p.getErrors().size());
		TextErrorItem e = (TextErrorItem)p.getErrors().get(0);
		assertTrue(e.toString(), e.toString().startsWith("Line 8, column 3: \"stray\""));
		// The offset counts from the start of the source string, newlines included, up to the
		// first letter of "stray".
		assertEquals("sync\n12.34\nHello there.\n\n  Lawrence  \n12.50\nHi.\n  ".length(), e.getOffset());
		assertEquals("DANI", ((TextErrorItem)p.getErrors().get(1)).getText());
	}
}
