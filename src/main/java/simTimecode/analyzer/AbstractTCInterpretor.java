package simTimecode.analyzer;

import simTimecode.Timecode;

/**
 * Turns timecode strings into timecodes.
 */
public abstract class AbstractTCInterpretor {
	/**
	 * @return the timecode of the string, or null when it can't be read
	 */
	public abstract Timecode interpret(String str);
}
