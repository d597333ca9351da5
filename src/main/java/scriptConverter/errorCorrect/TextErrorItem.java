package scriptConverter.errorCorrect;

/**
 * An error at a place in a text.
 */
public class TextErrorItem extends AbstractErrorItem {
	protected int offset, line, column;
	protected String text;
	protected String moreDescriptions;

	/**
	 * @param offset position in the document
	 * @param line 1-based line
	 * @param column 1-based column
	 * @param text the text in error
	 */
	public TextErrorItem(int offset, int line, int column, String text) {
		this.offset = offset;
		this.line = line;
		this.column = column;
		this.text = text;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return text.length();
	}

	public String getText() {
		return text;
	}

	public void setMoreDescriptions(String description) {
		this.moreDescriptions = description;
	}

	@Override
	public String toString() {
		return "Line " + line + ", column " + column + ": \"" + text + "\""
				+ (moreDescriptions == null ? "" : " - " + moreDescriptions);
	}
}
