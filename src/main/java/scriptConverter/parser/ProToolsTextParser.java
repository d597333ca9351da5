package scriptConverter.parser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kiwa.common.Language;

import simScript.FieldType;
import simScript.rawScript.RawScriptLine;
import simTimecode.FrameRate;

/**
 * Parses a ProTools "session info as text" export: "TIMECODE FORMAT:" gives the protected frame
 * rate, and each event listed under a "TRACK NAME:" section becomes a line (character = track
 * name, dialogue = clip name, TC in/out = start/end time). The lines are sorted by start time.
 */
public class ProToolsTextParser extends AbstractTextScriptParser {
	protected static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	@Override
	protected boolean parse() {
		ArrayList<RawScriptLine> lines = new ArrayList<RawScriptLine>();
		String track = null;
		boolean events = false;
		int offset = 0;
		for (String l : sourceString.split("\n", -1)) {
			int lineOffset = offset;
			offset += l.length() + 1;
			String[] f = trimmedFields(l);
			if (f[0].equals("TIMECODE FORMAT:") && f.length > 1) {
				Matcher m = NUMBER.matcher(f[1]);
				FrameRate fps = m.lookingAt() ? FrameRate.findByFps((int)Math.round(Double.parseDouble(m.group()))) : null;
				if (fps != null) {
					rawScript.setFps(fps);
					rawScript.setFrameRateProtected(true);
				}
			} else if (f[0].equals("TRACK NAME:")) {
				track = f.length > 1 ? f[1] : "";
				events = false;
			} else if (f[0].equals("CHANNEL") && track != null) {
				events = true;
			} else if (events && l.trim().isEmpty()) {
				events = false;
			} else if (events && f.length < 5) {
				addError(lineOffset, l, "Invalid event");
			} else if (events) {
				RawScriptLine line = new RawScriptLine();
				line.set(FieldType.CHARNAME, track);
				addDialogue(line, Language.getDefaultLanguageCode(), f[2]);
				line.set(FieldType.TCIN, f[3]);
				line.set(FieldType.TCOUT, f[4]);
				lines.add(line);
			}
		}
		lines.sort(new Comparator<RawScriptLine>() {
			public int compare(RawScriptLine a, RawScriptLine b) {
				return Long.compare(timeKey(a.get(FieldType.TCIN)), timeKey(b.get(FieldType.TCIN)));
			}
		});
		for (RawScriptLine line : lines) {
			rawScript.addLine(line);
		}
		output(rawScript.getNumberOfLines() + " lines, " + errors.size() + " errors");
		return true;
	}

	/**
	 * @return the digit groups of the time as one number, so that times of one format sort in order
	 */
	protected static long timeKey(String time) {
		long key = 0;
		for (String g : time.split("\\D+")) {
			if (!g.isEmpty()) {
				key = key * 1000 + Long.parseLong(g);
			}
		}
		return key;
	}
}
