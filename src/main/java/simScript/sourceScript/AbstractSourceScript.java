package simScript.sourceScript;

import java.io.File;

import simScript.FileSubType;
import simScript.FileType;

/**
 * A script file as it was opened.
 */
public abstract class AbstractSourceScript {
	protected FileType type;
	protected FileSubType subType = FileSubType.DEFAULT;
	protected String title;

	/**
	 * The title is the file name without its extension.
	 */
	protected AbstractSourceScript(File file, FileType type) {
		this.type = type;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		title = dot > 0 ? name.substring(0, dot) : name;
	}

	public FileType getType() {
		return type;
	}

	public FileSubType getSubType() {
		return subType;
	}

	public String getTitle() {
		return title;
	}
}
