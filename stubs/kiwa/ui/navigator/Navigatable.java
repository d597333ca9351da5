// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.ui.navigator;

/**
 * Something with a current value in [getRangeMin(), getRangeMax()) that Navigators move.
 */
public interface Navigatable {
	void setCurrentValue(int value, Navigator invoker);
	int getCurrentValue();
	int getRangeMin();
	/** @return the exclusive upper bound */
	int getRangeMax();
	void addNavigator(Navigator navigator);
	void removeNavigator(Navigator navigator);
	void removeAllNavigators();
}
