package simScript;

/**
 * The dialect of a source file.
 */
public enum FileSubType {
	DEFAULT, VOICEQ
}
