// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common.errorStatus;

/**
 * Result status of an analysis.
 */
public enum ErrorStatus {
	NORMAL, WARNING, ERROR
}
