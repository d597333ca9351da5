// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

import java.util.ArrayList;

/**
 * String helpers.
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Splits every element so that each bracketed part (open ... close, brackets kept) becomes an
	 * element of its own. The order is kept; pieces are trimmed and empty ones dropped.
	 * @return a new list
	 */
	public static ArrayList<String> extractSplitArrayList(ArrayList<String> list, char open, char close) {
		ArrayList<String> result = new ArrayList<String>();
		for (String s : list) {
			int from = 0;
			while (true) {
				int o = s.indexOf(open, from);
				int c = o < 0 ? -1 : s.indexOf(close, o + 1);
				if (c < 0) {
					break;
				}
				addTrimmed(result, s.substring(from, o));
				result.add(s.substring(o, c + 1));
				from = c + 1;
			}
			addTrimmed(result, s.substring(from));
		}
		return result;
	}

	protected static void addTrimmed(ArrayList<String> list, String piece) {
		if (piece.trim().length() > 0) {
			list.add(piece.trim());
		}
	}

	/**
	 * Finds the first run of the listed characters that holds a digit.
	 * @param trim trim the parts before and after the run
	 * @return {before, run, after}; the run is "" and before the whole text when there is none
	 */
	public static String[] splitStringWithContiningList(String text, String charList, boolean trim) {
		int start = -1, end = -1;
		for (int i = 0; i < text.length() && end < 0; i++) {
			if (charList.indexOf(text.charAt(i)) < 0) {
				continue;
			}
			int j = i;
			boolean digit = false;
			while (j < text.length() && charList.indexOf(text.charAt(j)) >= 0) {
				digit |= Character.isDigit(text.charAt(j));
				j++;
			}
			if (digit) {
				start = i;
				end = j;
			}
			i = j;
		}
		String[] r = start < 0 ? new String[] { text, "", "" }
				: new String[] { text.substring(0, start), text.substring(start, end), text.substring(end) };
		if (trim) {
			r[0] = r[0].trim();
			r[2] = r[2].trim();
		}
		return r;
	}
}
