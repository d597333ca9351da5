package scriptConverter.parser.textParser;

import simScript.FieldType;

/**
 * The type the user gave to the token at one offset.
 */
public class AutoParserExceptionItem {
	protected FieldType type;

	public AutoParserExceptionItem(FieldType type) {
		this.type = type;
	}

	public FieldType getType() {
		return type;
	}
}
