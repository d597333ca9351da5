// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

import java.io.File;

import javax.swing.JFrame;

/**
 * Values shared by the whole program: the configuration and the main window.
 */
public class GlobalVariables {
	public static final GlobalVariables INSTANCE = new GlobalVariables();

	protected ConfigurationFile config;
	protected JFrame mainFrame;

	protected GlobalVariables() {
		File file = new File(new File(System.getProperty("user.home"), ".draroMex"), "config.properties");
		config = new ConfigurationFile(file);
		if (!file.exists()) {
			config.save();
		}
	}

	public ConfigurationFile getConfig() {
		return config;
	}

	/**
	 * @return the main window, null until the start sets it
	 */
	public JFrame getMainFrame() {
		return mainFrame;
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}
}
