/*
 * Writes a small RTF file, loads it through RTFSourceScript and splits its document into paragraph
 * elements. The tests check the elements' offsets, styles and comment flags, the lookup of an
 * element by position, and an RTFParser run over elements typed by hand. All three tests share the
 * split helper, and each gets its own fresh element list.
 */
package scriptConverter.parser.rtf;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import kiwa.common.Language;
import scriptConverter.option.TextConvertOption;
import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.sourceScript.text.RTFSourceScript;

public class RTFParserTest {
	/**
	 * The two style types used here to tell name paragraphs from dialogue paragraphs by layout.
	 */
	static final RTFStyleType[] ALIGN_INDENT = { RTFStyleType.ALIGNMENT, RTFStyleType.INDENT_LEFT };

	/** Names centred and bold, dialogue indented, a blank paragraph between the lines. */
	protected ArrayList<RTFElement> split() throws Exception {
		File f = File.createTempFile("script", ".rtf");
		f.deleteOnExit();
		Files.writeString(f.toPath(), "{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\n"
				+ "\\pard\\qc\\li0\\b JOHN 01:00:02:03\\b0\\par\n"
				+ "\\pard\\ql\\li720 Hello (softly) there.\\par\n"
				+ "\\pard\\ql\\li720 Second line.\\par\n"
				+ "\\pard\\ql\\li0\\par\n"
				+ "\\pard\\qc\\li0\\b MARY\\b0\\par\n"
				+ "\\pard\\ql\\li720 Hi.\\par\n}");
		RTFSourceScript src = new RTFSourceScript(f);
		ArrayList<RTFElement> list = RTFElement.splitDocumentIntoParagraphElement(src.getDoc(), true);
		// Each call builds new element objects, so one test can retype its list without touching
		// another's.
		assertNotSame(list.get(0), RTFElement.splitDocumentIntoParagraphElement(src.getDoc(), true).get(0));
		// The reverted document has the same length as the document, so element offsets fit both.
		assertEquals(src.getDoc().getLength(), src.getDocReverted().getLength());
		return list;
	}

	@Test
	public void splitsParagraphsWithOffsetsAndStyles() throws Exception {
		ArrayList<RTFElement> list = split();
		assertEquals("[JOHN 01:00:02:03, Hello (softly) there., Second line., MARY, Hi.]", list.toString());
		assertEquals(0, list.get(0).getStartOffset());
		// "JOHN 01:00:02:03" has 16 characters, so its element ends at 16, and the paragraph break
		// puts the next start at 17.
		assertEquals(16, list.get(0).getEndOffset());
		assertEquals(17, list.get(1).getStartOffset());
		// Elements start untyped, as IGNORE.
		assertEquals(FieldType.IGNORE, list.get(0).getType());
		// The round brackets of "(softly)" set the first comment flag but not the third.
		assertTrue(list.get(1).isContainsComments1());
		assertFalse(list.get(1).isContainsComments3());
		// Position 20 falls inside "Hello (softly) there.", which spans 17 to 38.
		assertSame(list.get(1), RTFElement.findNearestElementByPosition(20, list, true));
		// Position 52 lies in the blank paragraph after "Second line.", which spans 39 to 51; only
		// the true flag turns it into an element.
		assertSame(list.get(2), RTFElement.findNearestElementByPosition(52, list, true));
		assertNull(RTFElement.findNearestElementByPosition(52, list, false));
		// A null list gives null rather than an exception.
		assertNull(RTFElement.findNearestElementByPosition(3, null, true));
	}

	@Test
	public void styleMatchesOnActiveTypesOnly() throws Exception {
		ArrayList<RTFElement> list = split();
		RTFStyle name = list.get(0).getStyle(), dialogue = list.get(1).getStyle();
		// Both names are centred with no left indent, and both dialogue lines are indented by 720,
		// so each pair matches on ALIGN_INDENT.
		assertTrue(name.matches(list.get(3).getStyle(), ALIGN_INDENT));
		assertTrue(dialogue.matches(list.get(4).getStyle(), ALIGN_INDENT));
		assertFalse(name.matches(dialogue, ALIGN_INDENT));
		// Only the name paragraph is bold while both share one font size, so BOLD tells them apart
		// and FONT_SIZE does not.
		assertFalse(name.matches(dialogue, new RTFStyleType[] { RTFStyleType.BOLD }));
		assertTrue(name.matches(dialogue, new RTFStyleType[] { RTFStyleType.FONT_SIZE }));
		// A style built from the name style with type CHARNAME matches the name style on every
		// style type.
		RTFStyle rule = new RTFStyle(name, FieldType.CHARNAME);
		assertTrue(rule.matches(name, RTFStyleType.values()));
	}

	@Test
	public void parsesNamesAndDialogueTakingTimecodeOutOfName() throws Exception {
		ArrayList<RTFElement> list = split();
		// Types by position: the two indented lines become JOHN's dialogue, MARY becomes a name,
		// and her line is ignored.
		FieldType[] types = { FieldType.CHARNAME, FieldType.DIALOGUE, FieldType.DIALOGUE, FieldType.CHARNAME, FieldType.IGNORE };
		for (int i = 0; i < types.length; i++) {
			list.get(i).setType(types[i]);
		}
		TextConvertOption option = new TextConvertOption();
		// Lets the timecode be taken out of the name paragraph, so "JOHN 01:00:02:03" gives the
		// name JOHN and the TC in 01:00:02:03.
		option.setCharNameCanContainTC(true);
		RTFParser parser = new RTFParser();
		parser.setOptionValues(option);
		parser.setScriptTitle("script");
		parser.setRTFElementList(list);
		assertTrue(parser.process());
		RawScript raw = parser.getRawScript();
		String lang = Language.getDefaultLanguageCode();
		assertEquals(2, raw.getNumberOfLines());
		assertEquals("JOHN", raw.getLine(0).getCharacterName());
		assertEquals("01:00:02:03", raw.getLine(0).get(FieldType.TCIN));
		// Consecutive dialogue paragraphs are joined with a newline into one dialogue.
		assertEquals("Hello (softly) there.\nSecond line.", raw.getLine(0).getDialogues().get(lang));
		assertEquals("MARY", raw.getLine(1).getCharacterName());
		assertNull(raw.getLine(1).get(FieldType.TCIN));
		// MARY's only following element is ignored, so her line has an empty dialogue and no TC
		// in.
		assertEquals("", raw.getLine(1).getDialogue());
	}
}
