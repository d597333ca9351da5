package scriptConverter.parser.textParser;

import java.awt.Color;

import simScript.FieldType;

/**
 * The foreground and background colours of each field type; a token in the wrong place, and
 * ERROR, get the error colours.
 */
public class ColorFactory {
	protected static final Color[] ERROR = {new Color(64, 0, 0), new Color(255, 232, 232)};

	/**
	 * @return {foreground, background} of the type when correct
	 */
	protected static Color[] getColors(FieldType type) {
		switch (type) {
		case CHARNAME:
			return new Color[] {new Color(0, 0, 64), new Color(232, 232, 255)};
		case TCIN:
		case TCOUT:
			return new Color[] {Color.BLACK, new Color(192, 192, 192)};
		case DIALOGUE:
			return new Color[] {Color.BLACK, new Color(244, 244, 244)};
		case COMMENTS:
			return new Color[] {new Color(0, 64, 0), new Color(232, 255, 232)};
		case SCENE:
		case HEADER:
			return new Color[] {new Color(64, 32, 0), new Color(255, 244, 220)};
		case ERROR:
			return ERROR;
		case IGNORE:
			return new Color[] {Color.GRAY, Color.WHITE};
		default: // UID, EXTRA01..10
			return new Color[] {new Color(48, 0, 64), new Color(244, 232, 255)};
		}
	}

	public static Color getForegroud(FieldType type, boolean correct) {
		return (correct ? getColors(type) : ERROR)[0];
	}

	public static Color getBackgroud(FieldType type, boolean correct) {
		return (correct ? getColors(type) : ERROR)[1];
	}
}
