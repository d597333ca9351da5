package scriptConverter.parser.textParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kiwa.common.GlobalVariables;

import simScript.FieldType;

/**
 * Finds the tokens of a text script (pieces between tabs and line ends), types each as timecode,
 * character name or dialogue, and finds the field order of one record.
 */
public class AutoTextScriptAnalyzer {
	/** text that ends like a sentence; a character name must not match it */
	public static final Pattern DEF_PTRN_PUNCTUATION = Pattern.compile(".*[.,!?\"'。、！？…」』]");
	/** HH:MM:SS:FF and shorter forms, HHMMSSFF, FEET+FF */
	protected static final Pattern TC = Pattern.compile(
			"-?[0-9]{1,2}([:;.][0-5][0-9]){1,2}([:;.][0-2][0-9])?|[0-9]{8}|[0-9]{1,6}\\+[0-9]{1,2}");
	protected static final Pattern DELIMITER = Pattern.compile("\t|\n");

	protected int cnLengthMax = 20;
	protected boolean allowMultipleDialogues;
	protected AutoParserExceptionHandler exceptionListHandler;
	/** names found by the rules in the last analysis, in text order */
	protected LinkedHashSet<String> characterNames = new LinkedHashSet<String>();
	/** names unchecked in the character list: they count as dialogue */
	protected HashSet<String> removedNames = new HashSet<String>();
	protected ArrayList<AnalyzeToken> tokens = new ArrayList<AnalyzeToken>();
	protected ArrayList<FieldType> order = new ArrayList<FieldType>();

	/**
	 * Analyzes the text: tokens, their types and the field order.
	 * @return false when the text holds no token
	 */
	public synchronized boolean analyzeSilently(String txt) {
		ArrayList<AnalyzeToken> list = new ArrayList<AnalyzeToken>();
		characterNames = new LinkedHashSet<String>();
		if (txt != null) {
			Matcher m = DELIMITER.matcher(txt);
			int from = 0;
			while (from <= txt.length()) {
				int end = m.find() ? m.start() : txt.length();
				String piece = txt.substring(from, end);
				String t = piece.trim();
				if (t.length() > 0) {
					int start = from + piece.indexOf(t);
					list.add(new AnalyzeToken(t, start, findType(t, start)));
				}
				from = end + 1;
			}
		}
		tokens = list;
		order = findOrder(list);
		return !list.isEmpty();
	}

	/**
	 * The type of a token by the rules, unless an exception item gives it another.
	 */
	protected FieldType findType(String t, int start) {
		if (exceptionListHandler != null) {
			AutoParserExceptionItem ei = exceptionListHandler.findExceptionItem(new AnalyzeToken(t, start, null));
			if (ei != null) {
				return ei.getType();
			}
		}
		if (TC.matcher(t).matches()) {
			return FieldType.TCIN;
		}
		boolean upper = t.equals(t.toUpperCase()) && !t.equals(t.toLowerCase());
		if (t.length() <= cnLengthMax && !DEF_PTRN_PUNCTUATION.matcher(t).matches()
				&& (upper || t.endsWith(":") || t.endsWith("："))) {
			characterNames.add(t);
			if (!removedNames.contains(t)) {
				return FieldType.CHARNAME;
			}
		}
		return FieldType.DIALOGUE;
	}

	/**
	 * The most frequent type sequence of a record (on a tie, the first to reach the count). A
	 * record starts where the type of the first token follows another type; with multiple
	 * dialogues, a run of DIALOGUE counts once.
	 */
	protected ArrayList<FieldType> findOrder(ArrayList<AnalyzeToken> list) {
		Map<List<FieldType>, Integer> counts = new HashMap<List<FieldType>, Integer>();
		ArrayList<FieldType> best = new ArrayList<FieldType>();
		ArrayList<FieldType> record = new ArrayList<FieldType>();
		FieldType previous = null;
		for (int i = 0; i <= list.size(); i++) {
			FieldType type = i < list.size() ? list.get(i).getFieldType() : null;
			if (allowMultipleDialogues && type == FieldType.DIALOGUE && previous == FieldType.DIALOGUE) {
				continue;
			}
			if (!record.isEmpty() && (type == null || (type == list.get(0).getFieldType() && previous != type))) {
				int n = counts.containsKey(record) ? counts.get(record) + 1 : 1;
				counts.put(record, n);
				if (n > (best.isEmpty() ? 0 : counts.get(best))) {
					best = record;
				}
				record = new ArrayList<FieldType>();
			}
			record.add(type);
			previous = type;
		}
		return best;
	}

	/**
	 * Shows the names found with check boxes; unchecked names count as dialogue afterwards.
	 */
	public void showCharacterListDlg() {
		CharacterListDlg dlg = new CharacterListDlg(GlobalVariables.INSTANCE.getMainFrame(), true);
		synchronized (this) {
			dlg.setNames(new ArrayList<String>(characterNames), removedNames);
		}
		dlg.setVisible(true);
		if (dlg.isConfirmed()) {
			synchronized (this) {
				removedNames = dlg.getUncheckedNames();
			}
		}
	}

	/**
	 * Forgets the names removed, the order and the tokens.
	 */
	public synchronized void reset() {
		characterNames.clear();
		removedNames.clear();
		tokens = new ArrayList<AnalyzeToken>();
		order = new ArrayList<FieldType>();
	}

	public String getDelimiterRE() {
		return DELIMITER.pattern();
	}

	public AutoParserExceptionHandler getExceptionListHandler() {
		return exceptionListHandler;
	}

	public void setExceptionListHandler(AutoParserExceptionHandler handler) {
		this.exceptionListHandler = handler;
	}

	/**
	 * @return the field order of one record found by the last analysis
	 */
	public synchronized ArrayList<FieldType> getOrder() {
		return order;
	}

	/**
	 * @return the tokens of the last analysis, in text order
	 */
	public synchronized ArrayList<AnalyzeToken> getTokens() {
		return tokens;
	}

	public boolean isMultipleDialogues() {
		return allowMultipleDialogues;
	}

	public void setAllowMultipleDialogues(boolean allow) {
		this.allowMultipleDialogues = allow;
	}

	public void setCnLengthMax(int max) {
		this.cnLengthMax = max;
	}
}
