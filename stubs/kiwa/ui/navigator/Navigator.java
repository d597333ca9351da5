// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.ui.navigator;

/**
 * A control that moves a Navigatable's current value.
 */
public interface Navigator {
}
