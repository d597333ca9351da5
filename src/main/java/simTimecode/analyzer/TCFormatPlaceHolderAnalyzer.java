package simTimecode.analyzer;

import java.util.ArrayList;

import kiwa.common.errorStatus.ErrorStatus;
import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.TimecodeConstants;

/**
 * Finds the placeholder format of a script's timecode strings, recommends their frame rate, and
 * builds the interpretor of the chosen format, frame rate, default timecode and film type.
 */
public class TCFormatPlaceHolderAnalyzer {
	public static final String FEET_FRAMES = "FEET+FF";
	/** the placeholder formats; separated ones accept : ; or . (so 12.34 is MM:SS) */
	public static final String[] FORMATS = { "HH:MM:SS:FF", "HH:MM:SS", "MM:SS:FF", "MM:SS", "HHMMSSFF",
			FEET_FRAMES };

	protected ArrayList<String> timecodeStrings = new ArrayList<String>();
	protected String format = FORMATS[0];
	protected FrameRate fpsType = FrameRate.DEFAULT;
	protected Timecode defaultTC = new Timecode();
	/** frames per foot: TimecodeConstants.FILM_35MM or FILM_16MM */
	protected int filmType = TimecodeConstants.FILM_35MM;
	protected ErrorStatus errorStatus = ErrorStatus.NORMAL;

	/**
	 * Keeps the strings and picks the format that most of the non-blank ones fit (on a tie the
	 * current format, then the first of FORMATS). The status is NORMAL when all fit, WARNING when
	 * some do not, ERROR when half or more do not.
	 * @return false when the status is ERROR
	 */
	public boolean analyze(ArrayList<String> timecodeStrings) {
		this.timecodeStrings = timecodeStrings;
		int count = 0;
		for (String s : timecodeStrings) {
			if (s != null && !s.isBlank()) {
				count++;
			}
		}
		int best = countFits(format);
		for (String f : FORMATS) {
			int n = countFits(f);
			if (n > best) {
				best = n;
				format = f;
			}
		}
		int misfits = count - best;
		errorStatus = misfits == 0 ? ErrorStatus.NORMAL
				: misfits * 2 >= count ? ErrorStatus.ERROR : ErrorStatus.WARNING;
		return errorStatus != ErrorStatus.ERROR;
	}

	protected int countFits(String f) {
		DefaultTCInterpretor tci = new DefaultTCInterpretor(f, fpsType, defaultTC, filmType);
		int n = 0;
		for (String s : timecodeStrings) {
			if (tci.interpret(s) != null) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Sets the frame rate from the largest frame field of the analyzed strings when the format has
	 * one: up to 23 gives 24 fps, 24 gives 25 fps, more gives 30 fps.
	 */
	public void findRecommenedFPSType() {
		if (!format.endsWith("FF") || format.equals(FEET_FRAMES)) {
			return;
		}
		DefaultTCInterpretor tci = genarateTCInterpretor();
		int max = -1;
		for (String s : timecodeStrings) {
			Timecode tc = tci.interpret(s);
			if (tc != null) {
				max = Math.max(max, tc.getFrames());
			}
		}
		if (max >= 0) {
			fpsType = max <= 23 ? FrameRate._24 : max == 24 ? FrameRate._25 : FrameRate._30;
		}
	}

	public DefaultTCInterpretor genarateTCInterpretor() {
		return new DefaultTCInterpretor(format, fpsType, defaultTC, filmType);
	}

	public Timecode getDefaultTC() {
		return defaultTC;
	}

	/**
	 * Also takes the film type of the timecode.
	 */
	public void setDefaultTC(Timecode defaultTC) {
		this.defaultTC = defaultTC;
		this.filmType = defaultTC.getFilmType();
	}

	public ErrorStatus getErrorStatus() {
		return errorStatus;
	}

	public int getFilmType() {
		return filmType;
	}

	public void setFilmType(int filmType) {
		this.filmType = filmType;
	}

	public FrameRate getFpsType() {
		return fpsType;
	}

	public void setFpsType(FrameRate fpsType) {
		this.fpsType = fpsType;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * @return the strings of the last analyze
	 */
	public ArrayList<String> getTimecodeStrings() {
		return timecodeStrings;
	}
}
