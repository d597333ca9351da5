package simTimecode;

/**
 * Timecode arithmetic.
 */
public class TimecodeMath {

	/**
	 * @param timecode HH:MM:SS:FF
	 * @return the time in seconds, or 0 for a string that is not a timecode
	 */
	public static double findRealtimeFromStandardTimecodeString(String timecode, FrameRate fps) {
		Timecode tc = Timecode.parse(timecode, fps);
		return tc == null ? 0 : (double)tc.getTotalFrames() / fps.getFps();
	}
}
