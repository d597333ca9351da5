package simScript.rawScript;

import java.util.EnumMap;
import java.util.LinkedHashMap;

import simScript.FieldType;

/**
 * One parsed line: a text per field type, and the dialogue per language code.
 */
public class RawScriptLine {
	protected EnumMap<FieldType, String> values = new EnumMap<FieldType, String>(FieldType.class);
	protected LinkedHashMap<String, String> dialogues = new LinkedHashMap<String, String>();

	/**
	 * @return the text of the field, or null
	 */
	public String get(FieldType type) {
		return values.get(type);
	}

	public void set(FieldType type, String value) {
		values.put(type, value);
	}

	public String getCharacterName() {
		return values.get(FieldType.CHARNAME);
	}

	/**
	 * Adds the text to the dialogue of the language, on a new line when some is there.
	 */
	public void addDialogue(String languageCode, String text) {
		String d = dialogues.get(languageCode);
		dialogues.put(languageCode, d == null ? text : d + "\n" + text);
	}

	/**
	 * @return the dialogues by language code, in the order they came
	 */
	public LinkedHashMap<String, String> getDialogues() {
		return dialogues;
	}

	/**
	 * @return the dialogues of all languages, one language a line; "" when none
	 */
	public String getDialogue() {
		return String.join("\n", dialogues.values());
	}
}
