package scriptConverter.parser.textParser.matchTester;

/**
 * Tells whether a token fits a field of a rule.
 */
public abstract class AbstractMatchTester {
	public abstract boolean isMatch(String text);
}
