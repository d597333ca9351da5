/*
 * Holds the settings of one conversion as plain fields with the defaults given here, one getter
 * and one setter per field. The setters store values as given, with no range or consistency checks
 * between flags. Option views keep a reference to an instance and write their controls straight
 * into it. The raw script mapper reads the bracket flags and the two extract-from flags when it
 * builds each line.
 */
package scriptConverter.option;

import simTimecode.FrameRate;
import simTimecode.Timecode;

/**
 * The options that every conversion reads.
 */
public class DefaultConvertOption implements ConvertOption {
	/** show the raw script before mapping */
	protected boolean showRawScript = false;
	/** export cues flagged as duplicates */
	protected boolean exportDuplicateCues = true;
	/** export one line per sentence */
	protected boolean splitSentences = false;
	/** split lines past export/maxLineLength */
	protected boolean splitTooLongLines = false;
	/** a character name may hold a timecode */
	protected boolean charNameCanContainTC = false;
	/** the frame rate below wins over the analysis */
	protected boolean forcedFPS = false;
	/** give timecodes to lines that lack them */
	protected boolean allocTimecodes = false;
	/** export timecodes as feet+frames */
	protected boolean exportFeetFrames = false;
	/** a scene starts at the hour of its first line */
	protected boolean sceneStartTimeUsingHourInfoOnly = false;
	/** dialogue may hold a timecode */
	protected boolean dialogueCanContainTC = false;
	/** ( ) are comments */
	protected boolean extractComments1 = true;
	/** { } are comments */
	protected boolean extractComments2 = false;
	/** [ ] are comments */
	protected boolean extractComments3 = false;
	/** &lt; &gt; are comments */
	protected boolean extractComments4 = false;
	/** comments are taken out of names */
	protected boolean extractCommentsFromCharacterName = true;
	/** comments are taken out of dialogue */
	protected boolean extractCommentsFromDialogue = true;
	/**
	 * Starts as FrameRate.DEFAULT; the setter stores any value, null included.
	 */
	protected FrameRate fpsType = FrameRate.DEFAULT;
	/**
	 * Each instance builds its own Timecode, so options never share the default one;
	 * setDefaultTimecode stores the given reference instead.
	 */
	protected Timecode defaultTimecode = new Timecode();

	/**
	 * Defaults to false.
	 */
	public boolean isShowRawScript() {
		return showRawScript;
	}

	public void setShowRawScript(boolean showRawScript) {
		this.showRawScript = showRawScript;
	}

	/**
	 * Defaults to true, so duplicates are exported unless turned off.
	 */
	public boolean isExportDuplicateCues() {
		return exportDuplicateCues;
	}

	public void setExportDuplicateCues(boolean exportDuplicateCues) {
		this.exportDuplicateCues = exportDuplicateCues;
	}

	public boolean isSplitSentences() {
		return splitSentences;
	}

	public void setSplitSentences(boolean splitSentences) {
		this.splitSentences = splitSentences;
	}

	public boolean isSplitTooLongLines() {
		return splitTooLongLines;
	}

	public void setSplitTooLongLines(boolean splitTooLongLines) {
		this.splitTooLongLines = splitTooLongLines;
	}

	public boolean isCharNameCanContainTC() {
		return charNameCanContainTC;
	}

	public void setCharNameCanContainTC(boolean charNameCanContainTC) {
		this.charNameCanContainTC = charNameCanContainTC;
	}

	/**
	 * Nothing here ties this flag to fpsType; both are stored independently.
	 */
	public boolean isForcedFPS() {
		return forcedFPS;
	}

	public void setForcedFPS(boolean forcedFPS) {
		this.forcedFPS = forcedFPS;
	}

	public boolean isAllocTimecodes() {
		return allocTimecodes;
	}

	public void setAllocTimecodes(boolean allocTimecodes) {
		this.allocTimecodes = allocTimecodes;
	}

	public boolean isExportFeetFrames() {
		return exportFeetFrames;
	}

	public void setExportFeetFrames(boolean exportFeetFrames) {
		this.exportFeetFrames = exportFeetFrames;
	}

	public boolean isSceneStartTimeUsingHourInfoOnly() {
		return sceneStartTimeUsingHourInfoOnly;
	}

	public void setSceneStartTimeUsingHourInfoOnly(boolean sceneStartTimeUsingHourInfoOnly) {
		this.sceneStartTimeUsingHourInfoOnly = sceneStartTimeUsingHourInfoOnly;
	}

	public boolean isDialogueCanContainTC() {
		return dialogueCanContainTC;
	}

	public void setDialogueCanContainTC(boolean dialogueCanContainTC) {
		this.dialogueCanContainTC = dialogueCanContainTC;
	}

	/**
	 * The four bracket flags are passed in order 1 to 4 to the comment extractor the mapper builds
	 * for each text, so with the defaults only text in ( ) becomes comments.
	 */
	public boolean isExtractComments1() {
		return extractComments1;
	}

	public void setExtractComments1(boolean extractComments1) {
		this.extractComments1 = extractComments1;
	}

	public boolean isExtractComments2() {
		return extractComments2;
	}

	public void setExtractComments2(boolean extractComments2) {
		this.extractComments2 = extractComments2;
	}

	public boolean isExtractComments3() {
		return extractComments3;
	}

	public void setExtractComments3(boolean extractComments3) {
		this.extractComments3 = extractComments3;
	}

	public boolean isExtractComments4() {
		return extractComments4;
	}

	public void setExtractComments4(boolean extractComments4) {
		this.extractComments4 = extractComments4;
	}

	/**
	 * When false, the mapper copies the name as it stands, brackets included.
	 */
	public boolean isExtractCommentsFromCharacterName() {
		return extractCommentsFromCharacterName;
	}

	public void setExtractCommentsFromCharacterName(boolean extractCommentsFromCharacterName) {
		this.extractCommentsFromCharacterName = extractCommentsFromCharacterName;
	}

	/**
	 * When false, each dialogue is copied unchanged and adds nothing to the line's comments.
	 */
	public boolean isExtractCommentsFromDialogue() {
		return extractCommentsFromDialogue;
	}

	public void setExtractCommentsFromDialogue(boolean extractCommentsFromDialogue) {
		this.extractCommentsFromDialogue = extractCommentsFromDialogue;
	}

	/**
	 * Holds whatever was last set, even when forcedFPS is false.
	 */
	public FrameRate getFpsType() {
		return fpsType;
	}

	public void setFpsType(FrameRate fpsType) {
		this.fpsType = fpsType;
	}

	public Timecode getDefaultTimecode() {
		return defaultTimecode;
	}

	/**
	 * Stores the reference; later changes to that Timecode show through this option.
	 */
	public void setDefaultTimecode(Timecode defaultTimecode) {
		this.defaultTimecode = defaultTimecode;
	}
}
