package simScript.rawScript;

import java.util.ArrayList;

import simScript.FieldType;
import simTimecode.FrameRate;

/**
 * The lines a parser found, before their timecodes are read.
 */
public class RawScript {
	protected String title;
	protected FrameRate fps = FrameRate.DEFAULT;
	/** the source gave the frame rate itself */
	protected boolean frameRateProtected;
	protected ArrayList<String> languages = new ArrayList<String>();
	protected ArrayList<RawScriptLine> lines = new ArrayList<RawScriptLine>();

	public RawScript(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public FrameRate getFps() {
		return fps;
	}

	public void setFps(FrameRate fps) {
		this.fps = fps;
	}

	public boolean isFrameRateProtected() {
		return frameRateProtected;
	}

	public void setFrameRateProtected(boolean frameRateProtected) {
		this.frameRateProtected = frameRateProtected;
	}

	/**
	 * @return the language codes of the dialogue, in column order
	 */
	public ArrayList<String> getLanguages() {
		return languages;
	}

	public void addLine(RawScriptLine line) {
		lines.add(line);
	}

	public RawScriptLine getLine(int index) {
		return lines.get(index);
	}

	public int getNumberOfLines() {
		return lines.size();
	}

	/**
	 * @return a new list of the non-null texts of the field, in line order
	 */
	public ArrayList<String> getCloumn(FieldType type) {
		ArrayList<String> list = new ArrayList<String>();
		for (RawScriptLine l : lines) {
			if (l.get(type) != null) {
				list.add(l.get(type));
			}
		}
		return list;
	}

	/**
	 * @return the TCIN texts followed by the TCOUT texts
	 */
	public ArrayList<String> getTimecodeStringList() {
		ArrayList<String> list = getCloumn(FieldType.TCIN);
		list.addAll(getCloumn(FieldType.TCOUT));
		return list;
	}
}
