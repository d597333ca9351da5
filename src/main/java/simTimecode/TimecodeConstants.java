package simTimecode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Constants and checks of timecode strings.
 */
public class TimecodeConstants {
	/** frames per foot of 35mm film */
	public static final int FILM_35MM = 16;
	/** frames per foot of 16mm film */
	public static final int FILM_16MM = 40;

	protected static final Pattern STRICT = Pattern.compile("(\\d\\d)[:;.](\\d\\d)[:;.](\\d\\d)[:;.](\\d\\d)");
	protected static final String LOOSE = "\\d{1,2}[:;.]\\d\\d[:;.]\\d\\d(?:[:;.]\\d\\d)?";
	protected static final Pattern STARTS = Pattern.compile("^\\s*" + LOOSE + "(?!\\d).*", Pattern.DOTALL);
	protected static final Pattern ENDS = Pattern.compile(".*(?<!\\d)" + LOOSE + "\\s*$", Pattern.DOTALL);

	/**
	 * @return true when the whole string is HH:MM:SS:FF (separators : ; or .)
	 */
	public static boolean isTimecodeStringStrictly(String str) {
		return str != null && STRICT.matcher(str).matches();
	}

	/**
	 * @return true for a strict timecode with an hour past 23, minutes or seconds past 59 or
	 * frames past 29
	 */
	public static boolean isTimecodeStringOutOfRange(String str) {
		if (str == null) {
			return false;
		}
		Matcher m = STRICT.matcher(str);
		if (!m.matches()) {
			return false;
		}
		return Integer.parseInt(m.group(1)) > 23 || Integer.parseInt(m.group(2)) > 59
				|| Integer.parseInt(m.group(3)) > 59 || Integer.parseInt(m.group(4)) > 29;
	}

	/**
	 * @return true when the text starts with an H:MM:SS or longer timecode
	 */
	public static boolean isStartsWithTimecodeString(String str) {
		return str != null && STARTS.matcher(str).matches();
	}

	/**
	 * @return true when the text ends with an H:MM:SS or longer timecode
	 */
	public static boolean isEndsWithTimecodeString(String str) {
		return str != null && ENDS.matcher(str).matches();
	}
}
