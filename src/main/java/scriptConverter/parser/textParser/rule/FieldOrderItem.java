package scriptConverter.parser.textParser.rule;

import scriptConverter.parser.textParser.matchTester.AbstractMatchTester;

import simScript.FieldType;

/**
 * One field of a rule. A null tester list, prefix or suffix means no such check.
 */
public class FieldOrderItem {
	protected FieldType type;
	protected String languageCode;
	protected AbstractMatchTester[] testers;
	protected AbstractMatchTester[] notTesters;
	protected String prefix;
	protected String suffix;
	/** the field may take several tokens in a row */
	protected boolean repeatable;
	/** the rule fails when this field does not match */
	protected boolean required;

	public FieldOrderItem(FieldType type, String languageCode, AbstractMatchTester[] testers,
			AbstractMatchTester[] notTesters, String prefix, String suffix, boolean repeatable, boolean required) {
		this.type = type;
		this.languageCode = languageCode;
		this.testers = testers;
		this.notTesters = notTesters;
		this.prefix = prefix;
		this.suffix = suffix;
		this.repeatable = repeatable;
		this.required = required;
	}

	/**
	 * A token fits when it has the prefix and the suffix, and the text between them matches one of
	 * the testers and none of the not-testers.
	 * @return the text between prefix and suffix, or null when the token does not fit
	 */
	public String accept(String token) {
		if ((prefix != null && !token.startsWith(prefix)) || (suffix != null && !token.endsWith(suffix))) {
			return null;
		}
		int start = prefix == null ? 0 : prefix.length();
		int end = token.length() - (suffix == null ? 0 : suffix.length());
		if (end < start) {
			return null;
		}
		String text = token.substring(start, end).trim();
		if (testers != null && !anyMatch(testers, text)) {
			return null;
		}
		return notTesters != null && anyMatch(notTesters, text) ? null : text;
	}

	protected static boolean anyMatch(AbstractMatchTester[] list, String text) {
		for (AbstractMatchTester t : list) {
			if (t.isMatch(text)) {
				return true;
			}
		}
		return false;
	}

	public FieldType getType() {
		return type;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public boolean isRequired() {
		return required;
	}
}
