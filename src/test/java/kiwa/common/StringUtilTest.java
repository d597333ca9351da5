package kiwa.common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Bracket splitting (colour coders, CommentsExtractor), the timecode run of RTF paragraphs, and
 * the language codes of VoiceQ headers.
 */
public class StringUtilTest {

	@Test
	public void bracketedPartsBecomeTheirOwnPieces() {
		ArrayList<String> l = StringUtil.extractSplitArrayList(new ArrayList<String>(Arrays.asList("Hi (laughs) you", "(a)(b)", "open (end")), '(', ')');
		assertEquals(Arrays.asList("Hi", "(laughs)", "you", "(a)", "(b)", "open (end"), l);
		CommentsExtractor ce = new CommentsExtractor();
		ce.setupCommentExtractRule(false, false, true, false);
		ArrayList<StringFragment> f = ce.extract("Hi [note] (not)");
		assertEquals(3, f.size());
		assertEquals("[note]", f.get(1).getText());
		assertTrue(f.get(1).isComments());
		assertFalse(f.get(2).isComments());
		assertTrue(ce.extract("").isEmpty());
	}

	@Test
	public void theRunOfListedCharactersMustHoldADigit() {
		String list = "0123456789:;.-+/";
		assertArrayEquals(new String[] { "BOB. ", "01:00:02:03", " Hi" }, StringUtil.splitStringWithContiningList("BOB. 01:00:02:03 Hi", list, false));
		assertArrayEquals(new String[] { "BOB.", "12", "Hi" }, StringUtil.splitStringWithContiningList("BOB. 12 Hi", list, true));
		assertEquals("", StringUtil.splitStringWithContiningList("No. Digits.", list, false)[1]);
	}

	@Test
	public void languageNamesOnlyForKnownCodes() {
		assertEquals("en", Language.getDefaultLanguageCode());
		assertEquals("Japanese", Language.getLanguageName("ja"));
		assertNull(Language.getLanguageName("xx"));
		Language.setDefaultLanguageCode("fr");
		assertEquals("fr", Language.getDefaultLanguageCode());
		Language.setDefaultLanguageCode("en");
	}
}
