package scriptConverter.parser.rtf;

import java.util.ArrayList;

import kiwa.common.Language;
import kiwa.common.StringUtil;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.option.TextConvertOption;

import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;

/**
 * Makes a raw script from typed RTF paragraphs: a CHARNAME paragraph starts a line, the DIALOGUE
 * paragraphs after it add to its dialogue, the others are skipped. When the options allow it, a
 * timecode in a name or dialogue is taken out as the line's TC in.
 */
public class RTFParser extends AbstractScriptConverter {
	public static final String TC_CHARS = "0123456789:;.-+/";

	protected TextConvertOption option = new TextConvertOption();
	protected String scriptTitle = "";
	protected ArrayList<RTFElement> elementList = new ArrayList<RTFElement>();
	protected RawScript rawScript;

	public void setOptionValues(TextConvertOption option) {
		this.option = option;
	}

	public void setScriptTitle(String title) {
		scriptTitle = title;
	}

	public void setRTFElementList(ArrayList<RTFElement> list) {
		elementList = list;
	}

	/**
	 * Parses on a new thread; the event handler is told when it ends.
	 */
	public void startParsing() {
		start();
	}

	/**
	 * @return the raw script of the last parse, or null before one finished
	 */
	public RawScript getRawScript() {
		return rawScript;
	}

	@Override
	protected boolean process() {
		RawScript raw = new RawScript(scriptTitle);
		String lang = Language.getDefaultLanguageCode();
		raw.getLanguages().add(lang);
		RawScriptLine line = null;
		for (RTFElement e : elementList) {
			String text = e.getText();
			FieldType t = e.getType();
			if (t == FieldType.CHARNAME) {
				line = new RawScriptLine();
				raw.addLine(line);
				line.set(FieldType.CHARNAME, option.isCharNameCanContainTC() ? takeTimecode(text, line) : text);
			} else if (line != null && t == FieldType.DIALOGUE) {
				line.addDialogue(lang, option.isDialogueCanContainTC() ? takeTimecode(text, line) : text);
			}
		}
		rawScript = raw;
		return true;
	}

	/**
	 * Takes the first timecode run out of text; it becomes the line's TC in unless it has one.
	 * @return the text without the run
	 */
	protected String takeTimecode(String text, RawScriptLine line) {
		String[] s = StringUtil.splitStringWithContiningList(text, TC_CHARS, true);
		if (s[1].isEmpty()) {
			return text;
		}
		if (line.get(FieldType.TCIN) == null) {
			line.set(FieldType.TCIN, s[1]);
		}
		return (s[0] + " " + s[2]).trim();
	}
}
