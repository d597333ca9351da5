package scriptConverter.parser.rtf;

import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;

import simScript.FieldType;

/**
 * One paragraph of an RTF document: its offsets (end exclusive, without the paragraph's newline),
 * text, style and the FieldType given to it.
 */
public class RTFElement {
	protected int startOffset;
	protected int endOffset;
	protected String text;
	protected RTFStyle style;
	protected FieldType type = FieldType.IGNORE;

	protected RTFElement(DefaultStyledDocument doc, Element paragraph) throws BadLocationException {
		startOffset = paragraph.getStartOffset();
		endOffset = paragraph.getEndOffset() - 1;
		text = doc.getText(startOffset, endOffset - startOffset);
		style = new RTFStyle(paragraph.getAttributes(), doc.getCharacterElement(startOffset).getAttributes());
	}

	/**
	 * @param skipBlank leave out the paragraphs that hold only white space
	 * @return new elements, one per paragraph of doc, in document order
	 */
	public static ArrayList<RTFElement> splitDocumentIntoParagraphElement(DefaultStyledDocument doc, boolean skipBlank) {
		ArrayList<RTFElement> list = new ArrayList<RTFElement>();
		Element root = doc.getDefaultRootElement();
		try {
			for (int i = 0; i < root.getElementCount(); i++) {
				RTFElement e = new RTFElement(doc, root.getElement(i));
				if (!skipBlank || !e.getText().isEmpty()) {
					list.add(e);
				}
			}
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/**
	 * @param nearest when no element holds pos, take the one closest to it
	 * @return the element holding the document offset pos, or null
	 */
	public static RTFElement findNearestElementByPosition(int pos, ArrayList<RTFElement> list, boolean nearest) {
		if (list == null) {
			return null;
		}
		RTFElement found = null;
		int best = Integer.MAX_VALUE;
		for (RTFElement e : list) {
			int d = pos < e.startOffset ? e.startOffset - pos : Math.max(0, pos - e.endOffset);
			if (d == 0) {
				return e;
			}
			if (nearest && d < best) {
				best = d;
				found = e;
			}
		}
		return found;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getEndOffset() {
		return endOffset;
	}

	/**
	 * @return the paragraph text without leading and trailing white space
	 */
	public String getText() {
		return text.trim();
	}

	public String getNonTrimText() {
		return text;
	}

	public RTFStyle getStyle() {
		return style;
	}

	public FieldType getType() {
		return type;
	}

	public void setType(FieldType type) {
		this.type = type;
	}

	/** @return true when the text holds a ( ) pair */
	public boolean isContainsComments1() {
		return containsPair('(', ')');
	}

	/** @return true when the text holds a { } pair */
	public boolean isContainsComments2() {
		return containsPair('{', '}');
	}

	/** @return true when the text holds a [ ] pair */
	public boolean isContainsComments3() {
		return containsPair('[', ']');
	}

	/** @return true when the text holds a < > pair */
	public boolean isContainsComments4() {
		return containsPair('<', '>');
	}

	protected boolean containsPair(char open, char close) {
		int o = text.indexOf(open);
		return o >= 0 && text.indexOf(close, o + 1) > 0;
	}

	@Override
	public String toString() {
		return getText();
	}
}
