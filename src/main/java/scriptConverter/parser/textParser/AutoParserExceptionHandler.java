package scriptConverter.parser.textParser;

import java.util.ArrayList;
import java.util.TreeMap;

import scriptConverter.errorCorrect.TextErrorItem;
import simScript.FieldType;

/**
 * The type corrections chosen in the error navigator, keyed by the offset of the token in the
 * document. The automatic analysis gives a token with an item the item's type.
 */
public class AutoParserExceptionHandler {
	protected TreeMap<Integer, AutoParserExceptionItem> items = new TreeMap<Integer, AutoParserExceptionItem>();

	/**
	 * Gives the token at the error's offset the type.
	 */
	public synchronized void addExceptionList(TextErrorItem error, FieldType type) {
		items.put(error.getOffset(), new AutoParserExceptionItem(type));
	}

	/**
	 * Gives every token whose text is the error's text the type.
	 */
	public synchronized void addExceptionListAll(ArrayList<AnalyzeToken> tokens, TextErrorItem error,
			FieldType type) {
		for (AnalyzeToken t : tokens) {
			if (t.getText().equals(error.getText())) {
				items.put(t.getStartPosition(), new AutoParserExceptionItem(type));
			}
		}
	}

	public synchronized void clearExceptionList() {
		items.clear();
	}

	/**
	 * @return the item at the token's offset, or null
	 */
	public synchronized AutoParserExceptionItem findExceptionItem(AnalyzeToken token) {
		return items.get(token.getStartPosition());
	}

	/**
	 * Drops the items at the offset and after it (the text there has been edited).
	 */
	public synchronized void resetAfter(int offset) {
		items.tailMap(offset).clear();
	}
}
