package simTimecode;

/**
 * Frame rates of a timecode.
 */
public enum FrameRate {
	_24(24), _25(25), _30(30);

	public static final FrameRate DEFAULT = _30;

	protected final int fps;

	FrameRate(int fps) {
		this.fps = fps;
	}

	/**
	 * @return frames per second
	 */
	public int getFps() {
		return fps;
	}

	/**
	 * @return the frame rate of that many frames per second, or null
	 */
	public static FrameRate findByFps(int fps) {
		for (FrameRate f : values()) {
			if (f.fps == fps) {
				return f;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return fps + " fps";
	}
}
