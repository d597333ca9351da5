package simTimecode;

/**
 * A point of time as hours, minutes, seconds and frames at a frame rate.
 */
public class Timecode implements Comparable<Timecode> {
	protected int hours, minutes, seconds, frames;
	protected FrameRate fpsType = FrameRate.DEFAULT;
	/** frames per foot: TimecodeConstants.FILM_35MM or FILM_16MM */
	protected int filmType = TimecodeConstants.FILM_35MM;

	/**
	 * 00:00:00:00 at the default frame rate.
	 */
	public Timecode() {
	}

	public Timecode(int hours, int minutes, int seconds, int frames, FrameRate fps) {
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.frames = frames;
		this.fpsType = fps;
	}

	/**
	 * @param totalFrames frames counted from 00:00:00:00
	 */
	public Timecode(long totalFrames, FrameRate fps) {
		this.fpsType = fps;
		setTotalFrames(totalFrames);
	}

	/**
	 * @return the timecode of a string HH:MM:SS:FF (separators : ; or .), or null
	 */
	public static Timecode parse(String str, FrameRate fps) {
		if (!TimecodeConstants.isTimecodeStringStrictly(str == null ? null : str.trim())) {
			return null;
		}
		String[] f = str.trim().split("[:;.]");
		return new Timecode(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
				Integer.parseInt(f[3]), fps);
	}

	public Timecode copy() {
		Timecode tc = new Timecode(hours, minutes, seconds, frames, fpsType);
		tc.filmType = filmType;
		return tc;
	}

	public long getTotalFrames() {
		return ((hours * 60L + minutes) * 60L + seconds) * fpsType.getFps() + frames;
	}

	public void setTotalFrames(long total) {
		int fps = fpsType.getFps();
		frames = (int)(total % fps);
		seconds = (int)(total / fps % 60);
		minutes = (int)(total / fps / 60 % 60);
		hours = (int)(total / fps / 3600);
	}

	/**
	 * @return FEET+FF counted from 00:00:00:00 with the film type's frames per foot
	 */
	public String toFeetFramesString() {
		long total = getTotalFrames();
		return String.format("%d+%02d", total / filmType, total % filmType);
	}

	@Override
	public String toString() {
		return String.format("%02d:%02d:%02d:%02d", hours, minutes, seconds, frames);
	}

	@Override
	public int compareTo(Timecode o) {
		return Double.compare((double)getTotalFrames() / fpsType.getFps(),
				(double)o.getTotalFrames() / o.fpsType.getFps());
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getFrames() {
		return frames;
	}

	public void setFrames(int frames) {
		this.frames = frames;
	}

	public FrameRate getFpsType() {
		return fpsType;
	}

	/**
	 * Changes the frame rate; the hours, minutes, seconds and frames stay.
	 */
	public void setFpsType(FrameRate fpsType) {
		this.fpsType = fpsType;
	}

	public int getFilmType() {
		return filmType;
	}

	public void setFilmType(int filmType) {
		this.filmType = filmType;
	}
}
