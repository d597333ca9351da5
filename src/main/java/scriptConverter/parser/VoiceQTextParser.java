/*
 * Reads the source line by line, tracking each line's offset in sourceString so that errors point
 * into the text. A header line sets the protected frame rate and the language list, and a scene
 * line sets the scene carried by every later line. Each other line becomes a raw line whose
 * dialogue columns take their languages from the header's columns in order.
 */
package scriptConverter.parser;

import java.util.ArrayList;

import kiwa.common.Language;

import simScript.FieldType;
import simScript.rawScript.RawScriptLine;
import simTimecode.FrameRate;
import simTimecode.TimecodeConstants;

/**
 * Parses VoiceQ text: a "%!VoiceQ/&lt;fps&gt;" header with one language code per dialogue column,
 * "***&lt;scene&gt;\t&lt;timecode&gt;" scene lines, "#" comment lines, and lines
 * NAME\tTCIN\t[TCOUT\t]dialogue[\tdialogue...]. The header's frame rate protects the frame rate.
 */
public class VoiceQTextParser extends AbstractTextScriptParser {
	protected static final String HEADER = "%!VoiceQ/";

	@Override
	protected boolean parse() {
		ArrayList<String> languages = new ArrayList<String>();
		String scene = null;
		int offset = 0;
		for (String l : sourceString.split("\n", -1)) {
			int lineOffset = offset;
			offset += l.length() + 1;
			String[] f = trimmedFields(l);
			// A blank test uses the trimmed line, but "#" must be the very first character; "  #x"
			// is not a comment.
			if (l.trim().isEmpty() || l.startsWith("#")) {
				// blank or comment line
			} else if (l.startsWith(HEADER)) {
				FrameRate fps = null;
				try {
					// A non-numeric suffix or a null from findByFps ends as an "Invalid frame
					// rate" error, and the languages after it are still read.
					fps = FrameRate.findByFps(Integer.parseInt(f[0].substring(HEADER.length())));
				} catch (NumberFormatException e) {
				}
				if (fps == null) {
					addError(lineOffset, f[0], "Invalid frame rate");
				} else {
					rawScript.setFps(fps);
					rawScript.setFrameRateProtected(true);
				}
				for (int i = 1; i < f.length; i++) {
					if (!f[i].isEmpty()) {
						languages.add(f[i]);
						rawScript.getLanguages().add(f[i]);
					}
				}
			} else if (l.startsWith("***")) {
				// The scene stays in force until the next "***" line; lines before any scene line
				// get a null scene.
				scene = f[0].substring(3).trim();
				if (f.length > 1 && !TimecodeConstants.isTimecodeStringStrictly(f[1])) {
					addError(lineOffset + l.indexOf('\t') + 1, f[1], "Invalid timecode");
				}
			} else if (f.length < 2) {
				addError(lineOffset, l, "Invalid string");
			} else {
				RawScriptLine line = new RawScriptLine();
				line.set(FieldType.SCENE, scene);
				line.set(FieldType.CHARNAME, f[0]);
				// d is the index of the first dialogue column: "BOB\t01:00:00:00\t01:00:02:10\tHi"
				// gives d = 3, so "Hi" takes the first header language.
				int d = 2;
				setTimecode(line, FieldType.TCIN, f[1], lineOffset, l);
				if (f.length > 2 && TimecodeConstants.isTimecodeStringStrictly(f[2])) {
					setTimecode(line, FieldType.TCOUT, f[2], lineOffset, l);
					d = 3;
				}
				for (int i = d; i < f.length; i++) {
					if (!f[i].isEmpty()) {
						// An empty cell still uses up its language position; columns beyond the
						// header's languages fall back to the default code.
						addDialogue(line, i - d < languages.size() ? languages.get(i - d) : Language.getDefaultLanguageCode(), f[i]);
					}
				}
				rawScript.addLine(line);
			}
		}
		output(rawScript.getNumberOfLines() + " lines, " + errors.size() + " errors");
		return true;
	}

	/**
	 * Keeps the timecode as written; one out of range is also an error.
	 */
	protected void setTimecode(RawScriptLine line, FieldType type, String tc, int lineOffset, String l) {
		// An empty TC in is not stored but is still checked for range.
		if (!tc.isEmpty()) {
			line.set(type, tc);
		}
		if (TimecodeConstants.isTimecodeStringOutOfRange(tc)) {
			addError(lineOffset + l.indexOf(tc), tc, "Invalid timecode");
		}
	}
}
