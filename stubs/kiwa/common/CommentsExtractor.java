// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

import java.util.ArrayList;

/**
 * Splits a text into plain pieces and bracketed comments. The bracket pairs 1..4 are ( ), { }, [ ]
 * and &lt; &gt;; only the enabled pairs make comments (at first the round brackets).
 */
public class CommentsExtractor {
	protected static final String OPEN = "({[<", CLOSE = ")}]>";
	protected boolean[] enabled = { true, false, false, false };

	public void setupCommentExtractRule(boolean b1, boolean b2, boolean b3, boolean b4) {
		enabled = new boolean[] { b1, b2, b3, b4 };
	}

	/**
	 * @return the pieces in text order, brackets kept in the comments; empty for null or ""
	 */
	public ArrayList<StringFragment> extract(String text) {
		ArrayList<String> pieces = new ArrayList<String>();
		if (!StringUtil.isNullOrEmpty(text)) {
			pieces.add(text);
		}
		for (int i = 0; i < 4; i++) {
			if (enabled[i]) {
				pieces = StringUtil.extractSplitArrayList(pieces, OPEN.charAt(i), CLOSE.charAt(i));
			}
		}
		ArrayList<StringFragment> result = new ArrayList<StringFragment>();
		for (String s : pieces) {
			boolean comment = false;
			for (int i = 0; i < 4; i++) {
				comment |= enabled[i] && s.length() > 1 && s.charAt(0) == OPEN.charAt(i)
						&& s.charAt(s.length() - 1) == CLOSE.charAt(i);
			}
			result.add(new StringFragment(s, comment));
		}
		return result;
	}
}
