// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

import java.util.Arrays;
import java.util.Locale;

/**
 * Language codes (ISO 639) and their English names, and the program's default language.
 */
public class Language {
	protected static final String[] CODES = Locale.getISOLanguages();
	protected static String defaultLanguageCode = "en";

	/**
	 * @return every known language code, in code order
	 */
	public static String[] getLanguageCodes() {
		return CODES.clone();
	}

	/**
	 * @return the English name of the language, or null for an unknown code
	 */
	public static String getLanguageName(String code) {
		if (!Arrays.asList(CODES).contains(code)) {
			return null;
		}
		return new Locale(code).getDisplayLanguage(Locale.ENGLISH);
	}

	public static String getDefaultLanguageCode() {
		return defaultLanguageCode;
	}

	public static void setDefaultLanguageCode(String code) {
		defaultLanguageCode = code;
	}
}
