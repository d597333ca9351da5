// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * File name and file writing helpers.
 */
public class FileIO {

	/**
	 * @return the extension of the file name (without the dot), "" when it has none
	 */
	public static String getFileExtension(String filename) {
		String name = new File(filename).getName();
		int dot = name.lastIndexOf('.');
		return dot <= 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * @param ext the new extension, without the dot
	 */
	public static String replaceExtension(String filename, String ext) {
		String old = getFileExtension(filename);
		String base = old.isEmpty() ? filename : filename.substring(0, filename.length() - old.length() - 1);
		return base + "." + ext;
	}

	public static BufferedWriter openForWrite(String filename, String encoding) throws IOException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), encoding));
	}
}
