package simScript.script;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import simTimecode.FrameRate;

/**
 * The converted script: its lines in order.
 */
public class Script {
	protected String title = "";
	protected FrameRate fps = FrameRate.DEFAULT;
	protected ArrayList<String> languages = new ArrayList<String>();
	protected ArrayList<FilmedLine> lines = new ArrayList<FilmedLine>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public FrameRate getFps() {
		return fps;
	}

	public void setFps(FrameRate fps) {
		this.fps = fps;
	}

	/**
	 * @return the language codes of the dialogue
	 */
	public ArrayList<String> getLanguages() {
		return languages;
	}

	public ArrayList<FilmedLine> getLines() {
		return lines;
	}

	public void addLine(FilmedLine line) {
		lines.add(line);
	}

	public int getNumberOfLines() {
		return lines.size();
	}

	/**
	 * @return the line, or null past the end
	 */
	public FilmedLine getFilmedLine(int row) {
		return row >= 0 && row < lines.size() ? lines.get(row) : null;
	}

	/**
	 * @return the character names in the order they first speak
	 */
	public ArrayList<String> getCharacters() {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (FilmedLine l : lines) {
			names.add(l.getCharacter() == null ? "" : l.getCharacter());
		}
		return new ArrayList<String>(names);
	}

	/**
	 * @return title, frame rate, line and character counts
	 */
	public String getScriptInfo() {
		int exported = 0;
		for (FilmedLine l : lines) {
			if (l.isExport()) {
				exported++;
			}
		}
		return "Title: " + title + "\nFrame rate: " + fps + "\nLines: " + lines.size() + " (" + exported
				+ " exported)\nCharacters: " + getCharacters().size() + "\n";
	}
}
