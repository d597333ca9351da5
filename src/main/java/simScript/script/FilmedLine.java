/*
 * Holds one converted script line: scene, character, in and out timecodes, dialogue per language
 * code in insertion order, comments, and two flags. ProToolsExcludeDuplicateCues reads the
 * duplicate flag to set the export flag. The tree renderer greys lines that are not exported, and
 * Script counts the exported ones.
 */
package simScript.script;

import java.util.LinkedHashMap;

import simTimecode.Timecode;

/**
 * One line of the converted script.
 */
public class FilmedLine {
	protected String scene;
	protected String character;
	protected Timecode tcIn, tcOut;
	protected LinkedHashMap<String, String> dialogues = new LinkedHashMap<String, String>();
	protected String comments;
	/**
	 * Starts true, so a line is exported unless something turns the flag off.
	 */
	protected boolean export = true;
	protected boolean duplicate;

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public Timecode getTcIn() {
		return tcIn;
	}

	public void setTcIn(Timecode tcIn) {
		this.tcIn = tcIn;
	}

	public Timecode getTcOut() {
		return tcOut;
	}

	public void setTcOut(Timecode tcOut) {
		this.tcOut = tcOut;
	}

	/**
	 * @return the dialogue by language code
	 */
	public LinkedHashMap<String, String> getDialogues() {
		// Returns the live map, so changes made to it show in getDialogue and toString.
		return dialogues;
	}

	/**
	 * @return the dialogues of all languages, one language a line
	 */
	public String getDialogue() {
		return String.join("\n", dialogues.values());
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isExport() {
		return export;
	}

	public void setExport(boolean export) {
		this.export = export;
	}

	public boolean isDuplicate() {
		return duplicate;
	}

	public void setDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
	}

	@Override
	public String toString() {
		// A line with dialogues "Hi" and "There" shows as the tcIn text, a space, then "Hi There";
		// without tcIn, only the dialogue is shown.
		return (tcIn == null ? "" : tcIn + " ") + getDialogue().replace('\n', ' ');
	}
}
