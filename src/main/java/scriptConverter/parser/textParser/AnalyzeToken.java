package scriptConverter.parser.textParser;

import simScript.FieldType;

/**
 * A token of the text found by AutoTextScriptAnalyzer: its text, its offset in the analyzed text
 * and the type it was given.
 */
public class AnalyzeToken {
	protected String text;
	protected int startPosition;
	protected FieldType fieldType;

	public AnalyzeToken(String text, int startPosition, FieldType fieldType) {
		this.text = text;
		this.startPosition = startPosition;
		this.fieldType = fieldType;
	}

	public String getText() {
		return text;
	}

	/**
	 * @return the offset of the first character in the analyzed text
	 */
	public int getStartPosition() {
		return startPosition;
	}

	public int getLength() {
		return text.length();
	}

	public FieldType getFieldType() {
		return fieldType;
	}
}
