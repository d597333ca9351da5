// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

/**
 * A piece of a text, marked when it is a comment.
 */
public class StringFragment {
	protected String text;
	protected boolean comments;

	public StringFragment(String text, boolean comments) {
		this.text = text;
		this.comments = comments;
	}

	public String getText() {
		return text;
	}

	public boolean isComments() {
		return comments;
	}
}
