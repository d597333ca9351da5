// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.window;

import kiwa.common.ConfigurationFile;

/**
 * A window whose size is kept in a ConfigurationFile (see RememberSizeUtil).
 */
public interface RememberSize {
	/** @return the key of the stored size */
	String getWindowName();
	int getDefaultWidth();
	int getDefaultHeight();
	void loadAndSetSize(ConfigurationFile cfg, String uiSection);
	void saveSize(ConfigurationFile cfg, String uiSection);
}
