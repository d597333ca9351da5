package scriptConverter.parser.textParser.matchTester;

import java.util.regex.Pattern;

/**
 * Matches a token that the regular expression matches as a whole.
 */
public class MatchTesterForRegExpr extends AbstractMatchTester {
	protected Pattern pattern;

	public MatchTesterForRegExpr(String regex) {
		pattern = Pattern.compile(regex);
	}

	@Override
	public boolean isMatch(String text) {
		return pattern.matcher(text).matches();
	}
}
