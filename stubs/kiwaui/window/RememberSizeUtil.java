// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.window;

import java.awt.Dimension;

import kiwa.common.ConfigurationFile;

/**
 * Stores window sizes as <code>&lt;windowName&gt;.width</code> and
 * <code>&lt;windowName&gt;.height</code> in a section of a ConfigurationFile.
 */
public class RememberSizeUtil {

	/**
	 * @return the stored size, or the window's default size for a missing value
	 */
	public static Dimension loadSize(RememberSize window, ConfigurationFile cfg, String uiSection) {
		return new Dimension(cfg.getIntegerValue(uiSection, window.getWindowName() + ".width", window.getDefaultWidth()),
				cfg.getIntegerValue(uiSection, window.getWindowName() + ".height", window.getDefaultHeight()));
	}

	/**
	 * Stores the size and saves the file.
	 */
	public static void saveSize(RememberSize window, ConfigurationFile cfg, String uiSection, int width, int height) {
		cfg.setIntegerValue(uiSection, window.getWindowName() + ".width", width, false);
		cfg.setIntegerValue(uiSection, window.getWindowName() + ".height", height, true);
	}
}
