// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui;

/**
 * A place where progress messages are shown.
 */
public interface OutputMessageDisplay {
	void appendOutputMessage(String txt);
	void setOutputMessage(String txt);
	String getOutputMessage();
	void setCaretPos(int pos);
	void clearOutputMessage();
}
