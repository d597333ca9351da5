package scriptConverter.parser.rtf;

/**
 * The aspects of a paragraph's style that a style rule can compare.
 */
public enum RTFStyleType {
	NO_STYLE("No style"), ALIGNMENT("Alignment"), INDENT_LEFT("Left indent"), INDENT_RIGHT("Right indent"),
	FIRST_LINE_INDENT("First line indent"), FONT_FAMILY("Font family"), FONT_SIZE("Font size"),
	BOLD("Bold"), ITALIC("Italic"), UNDERLINE("Underline");

	protected final String name;

	RTFStyleType(String name) {
		this.name = name;
	}

	/**
	 * @return the label, unique among the types
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the type of that label, or NO_STYLE for an unknown one
	 */
	public static RTFStyleType getTypeByName(String name) {
		for (RTFStyleType t : values()) {
			if (t.name.equals(name)) {
				return t;
			}
		}
		return NO_STYLE;
	}
}
