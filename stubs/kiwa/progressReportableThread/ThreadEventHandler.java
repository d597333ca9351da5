// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.progressReportableThread;

/**
 * Told once when a job that runs on a worker thread ends.
 */
public interface ThreadEventHandler {
	/**
	 * @param success true when the job finished
	 */
	void onComplete(boolean success);
}
