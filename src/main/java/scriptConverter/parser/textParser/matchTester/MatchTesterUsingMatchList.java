package scriptConverter.parser.textParser.matchTester;

/**
 * Matches a token equal to one of a list of words, ignoring case.
 */
public class MatchTesterUsingMatchList extends AbstractMatchTester {
	protected String[] list;

	public MatchTesterUsingMatchList(String[] list) {
		this.list = list;
	}

	@Override
	public boolean isMatch(String text) {
		for (String s : list) {
			if (s.equalsIgnoreCase(text)) {
				return true;
			}
		}
		return false;
	}
}
