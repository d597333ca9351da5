package simTimecode.analyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import simTimecode.FrameRate;
import simTimecode.Timecode;

/**
 * Reads timecode strings of one placeholder format (TCFormatPlaceHolderAnalyzer.FORMATS) at one
 * frame rate and film type; the default timecode gives the fields the format lacks.
 * Immutable, so one instance may be used from several threads.
 */
public class DefaultTCInterpretor extends AbstractTCInterpretor {
	protected final FrameRate fps;
	protected final Timecode defaultTC;
	protected final int filmType;
	/** the fields of the format (HH, MM, SS, FF or FEET), in the order of its digit groups */
	protected final String[] fields;
	protected final Pattern pattern;

	public DefaultTCInterpretor(String format, FrameRate fps, Timecode defaultTC, int filmType) {
		this.fps = fps;
		this.defaultTC = defaultTC.copy();
		this.filmType = filmType;
		boolean feet = format.startsWith("FEET");
		// HHMMSSFF has two digits a field and no separators
		boolean packed = !feet && format.indexOf(':') < 0;
		fields = packed ? format.split("(?<=\\G..)") : format.split("[:+]");
		StringBuilder re = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0 && !packed) {
				re.append(feet ? "\\+" : "[:;.]");
			}
			re.append(packed ? "(\\d\\d)" : feet && i == 0 ? "(\\d{1,7})" : "(\\d{1,2})");
		}
		pattern = Pattern.compile(re.toString());
	}

	/**
	 * @return the timecode of the string, or null when it does not fit the format (also when hours
	 * pass 23, minutes or seconds 59, frames pass 29, or FEET+FF frames reach the film type)
	 */
	@Override
	public Timecode interpret(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = pattern.matcher(str.trim());
		if (!m.matches()) {
			return null;
		}
		Timecode tc = defaultTC.copy();
		tc.setFpsType(fps);
		tc.setFilmType(filmType);
		int feet = -1;
		for (int i = 0; i < fields.length; i++) {
			int v = Integer.parseInt(m.group(i + 1));
			switch (fields[i]) {
			case "HH": if (v > 23) return null; tc.setHours(v); break;
			case "MM": if (v > 59) return null; tc.setMinutes(v); break;
			case "SS": if (v > 59) return null; tc.setSeconds(v); break;
			case "FF": if (v > (feet < 0 ? 29 : filmType - 1)) return null; tc.setFrames(v); break;
			default: feet = v;
			}
		}
		if (feet >= 0) {
			tc.setTotalFrames((long)feet * filmType + tc.getFrames());
		}
		return tc;
	}
}
