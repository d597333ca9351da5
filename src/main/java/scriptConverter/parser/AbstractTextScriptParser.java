package scriptConverter.parser;

import java.util.ArrayList;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.errorCorrect.AbstractErrorItem;
import scriptConverter.errorCorrect.TextErrorItem;
import scriptConverter.option.ConvertOption;
import scriptConverter.option.DefaultConvertOption;
import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;

/**
 * Base of the parsers that turn a text into a raw script.
 */
public abstract class AbstractTextScriptParser extends AbstractScriptConverter {
	protected String sourceString = "";
	protected DefaultConvertOption option = new DefaultConvertOption();
	protected String scriptTitle = "";
	protected RawScript rawScript;
	protected ArrayList<AbstractErrorItem> errors = new ArrayList<AbstractErrorItem>();

	/**
	 * Parses sourceString into rawScript, adding what it can't read to errors.
	 * @return true when parsing finished
	 */
	protected abstract boolean parse();

	@Override
	protected boolean process() {
		output("Parsing started: " + scriptTitle);
		errors.clear();
		rawScript = new RawScript(scriptTitle);
		return parse();
	}

	/**
	 * Adds an error for the text at the 0-based offset of sourceString, with its 1-based line and column.
	 */
	protected void addError(int offset, String text, String description) {
		String before = sourceString.substring(0, offset);
		TextErrorItem e = new TextErrorItem(offset, before.split("\n", -1).length, offset - before.lastIndexOf('\n'), text);
		e.setMoreDescriptions(description);
		errors.add(e);
	}

	/**
	 * @return the tab-separated fields of the line, trimmed
	 */
	protected static String[] trimmedFields(String line) {
		String[] f = line.split("\t", -1);
		for (int i = 0; i < f.length; i++) {
			f[i] = f[i].trim();
		}
		return f;
	}

	/**
	 * Adds the dialogue to the line and its language to the raw script's languages.
	 */
	protected void addDialogue(RawScriptLine line, String languageCode, String text) {
		line.addDialogue(languageCode, text);
		if (!rawScript.getLanguages().contains(languageCode)) {
			rawScript.getLanguages().add(languageCode);
		}
	}

	public void startParsing() {
		start();
	}

	public ArrayList<AbstractErrorItem> getErrors() {
		return errors;
	}

	public RawScript getRawScript() {
		return rawScript;
	}

	public void setOptionValues(ConvertOption option) {
		this.option = (DefaultConvertOption)option;
	}

	public void setScriptTitle(String title) {
		this.scriptTitle = title;
	}

	public void setSourceString(String source) {
		this.sourceString = source;
	}
}
