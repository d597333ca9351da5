package scriptConverter.parser.rtf;

import java.util.EnumMap;
import java.util.Objects;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import simScript.FieldType;

/**
 * The style of a paragraph: one value per RTFStyleType, taken from the paragraph's attributes
 * (alignment, indents) and its first character's (font, size, bold, italic, underline). With a
 * FieldType it is a rule that gives that type to the paragraphs it matches.
 */
public class RTFStyle {
	protected EnumMap<RTFStyleType, Object> values = new EnumMap<RTFStyleType, Object>(RTFStyleType.class);
	protected FieldType typeForStyle = FieldType.IGNORE;

	public RTFStyle(AttributeSet paragraph, AttributeSet firstChar) {
		values.put(RTFStyleType.ALIGNMENT, StyleConstants.getAlignment(paragraph));
		values.put(RTFStyleType.INDENT_LEFT, StyleConstants.getLeftIndent(paragraph));
		values.put(RTFStyleType.INDENT_RIGHT, StyleConstants.getRightIndent(paragraph));
		values.put(RTFStyleType.FIRST_LINE_INDENT, StyleConstants.getFirstLineIndent(paragraph));
		values.put(RTFStyleType.FONT_FAMILY, StyleConstants.getFontFamily(firstChar));
		values.put(RTFStyleType.FONT_SIZE, StyleConstants.getFontSize(firstChar));
		values.put(RTFStyleType.BOLD, StyleConstants.isBold(firstChar));
		values.put(RTFStyleType.ITALIC, StyleConstants.isItalic(firstChar));
		values.put(RTFStyleType.UNDERLINE, StyleConstants.isUnderline(firstChar));
	}

	/**
	 * A rule: the values of style, giving type to the paragraphs it matches.
	 */
	public RTFStyle(RTFStyle style, FieldType type) {
		values.putAll(style.values);
		typeForStyle = type;
	}

	/**
	 * @return true when other has the same value for each of the given types (the others are not
	 *         compared)
	 */
	public boolean matches(RTFStyle other, RTFStyleType[] types) {
		for (RTFStyleType t : types) {
			if (!Objects.equals(values.get(t), other.values.get(t))) {
				return false;
			}
		}
		return true;
	}

	public FieldType getTypeForStyle() {
		return typeForStyle;
	}

	public void setTypeForStyle(FieldType type) {
		typeForStyle = type;
	}
}
