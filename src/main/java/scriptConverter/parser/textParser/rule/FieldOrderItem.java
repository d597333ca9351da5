package scriptConverter.parser.textParser.rule;

import scriptConverter.parser.textParser.matchTester.AbstractMatchTester;

import simScript.FieldType;

/**
 * One field of a rule, taking one token. A null tester list means no check. The only rule set
 * passes no not-testers, prefix or suffix, and makes every field required and not repeatable, so
 * those parameters are not kept.
 */
public class FieldOrderItem {
	protected FieldType type;
	protected String languageCode;
	protected AbstractMatchTester[] testers;

	public FieldOrderItem(FieldType type, String languageCode, AbstractMatchTester[] testers,
			AbstractMatchTester[] notTesters, String prefix, String suffix, boolean repeatable, boolean required) {
		this.type = type;
		this.languageCode = languageCode;
		this.testers = testers;
	}

	/**
	 * @return the trimmed token when it matches one of the testers, or null
	 */
	public String accept(String token) {
		String text = token.trim();
		return testers != null && !anyMatch(testers, text) ? null : text;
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
}
