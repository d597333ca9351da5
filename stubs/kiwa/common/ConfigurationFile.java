// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings kept in a properties file, keyed <code>section.key</code>.
 */
public class ConfigurationFile {
	protected File file;
	protected Properties properties = new Properties();

	/**
	 * Reads the file when it exists.
	 */
	public ConfigurationFile(File file) {
		this.file = file;
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				System.err.println("Can't read " + file + ": " + e.getMessage());
			}
		}
	}

	/**
	 * @return the stored value, or defaultValue when the key is missing
	 */
	public int getIntegerValue(String section, String key, int defaultValue) {
		return Integer.parseInt(properties.getProperty(section + "." + key, "" + defaultValue).trim());
	}

	/**
	 * @param save write the file now
	 */
	public void setIntegerValue(String section, String key, int value, boolean save) {
		properties.setProperty(section + "." + key, "" + value);
		if (save) {
			save();
		}
	}

	public void save() {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "Script Handler");
		} catch (IOException e) {
			System.err.println("Can't write " + file + ": " + e.getMessage());
		}
	}
}
