package simScript.writer.file;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import kiwa.common.ConfigurationFile;
import simScript.script.FilmedLine;
import simScript.script.Script;
import simTimecode.FrameRate;
import simTimecode.Timecode;

/**
 * Exports the lines of a script that are to be exported as VoiceQ text, UTF-8: the header
 * <code>%!VoiceQ/&lt;fps&gt;</code> with the language codes, a <code>***&lt;scene&gt;\t&lt;timecode&gt;</code>
 * line where the scene changes, and one <code>NAME\tTCIN\t[TCOUT\t]dialogue...</code> line per line.
 */
public class VQScriptFileWriterCtrl {
	protected Frame parent;
	/** longest dialogue of a line when too long lines are split: export/maxLineLength */
	protected int maxLineLength;
	protected boolean exportFeetFrames, splitSentences, splitTooLongLines, allocTimecodes,
			sceneStartTimeUsingHourInfoOnly;

	public VQScriptFileWriterCtrl(Frame parent, ConfigurationFile cfg) {
		this.parent = parent;
		this.maxLineLength = cfg.getIntegerValue("export", "maxLineLength", 80);
	}

	public void setOptions(boolean exportFeetFrames, boolean splitSentences, boolean splitTooLongLines,
			boolean allocTimecodes, boolean sceneStartTimeUsingHourInfoOnly) {
		this.exportFeetFrames = exportFeetFrames;
		this.splitSentences = splitSentences;
		this.splitTooLongLines = splitTooLongLines;
		this.allocTimecodes = allocTimecodes;
		this.sceneStartTimeUsingHourInfoOnly = sceneStartTimeUsingHourInfoOnly;
	}

	/**
	 * Asks for the file to write, then writes the script to it. A null script (an Excel sheet not
	 * converted yet) writes nothing.
	 */
	public void write(Script script) {
		if (script == null) {
			return;
		}
		FileDialog dlg = new FileDialog(parent, "Export VoiceQ Script", FileDialog.SAVE);
		dlg.setFile(script.getTitle() + ".txt");
		dlg.setVisible(true);
		if (dlg.getFile() == null) {
			return;
		}
		try {
			write(script, new File(dlg.getDirectory(), dlg.getFile()));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(parent, "Can't write the file: " + e.getMessage());
		}
	}

	/**
	 * Writes the exported lines of the script to the file as VoiceQ text.
	 */
	public void write(Script script, File file) throws IOException {
		FrameRate fps = script.getFps();
		ArrayList<String> languages = script.getLanguages();
		StringBuilder b = new StringBuilder("%!VoiceQ/" + fps.getFps());
		for (String code : languages) {
			b.append('\t').append(code);
		}
		b.append('\n');
		String scene = null;
		Timecode previous = null;
		for (FilmedLine l : script.getLines()) {
			if (!l.isExport()) {
				continue;
			}
			Timecode in = l.getTcIn(), out = l.getTcOut();
			if (in == null && allocTimecodes) {
				in = previous == null ? new Timecode(fps.getFps(), fps)
						: new Timecode(previous.getTotalFrames() + previous.getFpsType().getFps(), previous.getFpsType());
			}
			previous = in;
			if (l.getScene() != null && !l.getScene().isEmpty() && !l.getScene().equals(scene)) {
				scene = l.getScene();
				b.append("***").append(scene);
				if (in != null) {
					b.append('\t').append(sceneStartTimeUsingHourInfoOnly ? String.format("%02d:00:00:00", in.getHours()) : in.toString());
				}
				b.append('\n');
			}
			String tc = '\t' + format(in) + (in != null && out != null && out.compareTo(in) > 0 ? '\t' + format(out) : "");
			ArrayList<ArrayList<String>> pieces = new ArrayList<ArrayList<String>>();
			int rows = 1;
			for (String code : languages) {
				pieces.add(split(l.getDialogues().get(code)));
				rows = Math.max(rows, pieces.get(pieces.size() - 1).size());
			}
			for (int r = 0; r < rows; r++) {
				b.append(clean(l.getCharacter())).append(tc);
				for (ArrayList<String> p : pieces) {
					b.append('\t').append(r < p.size() ? p.get(r) : "");
				}
				b.append('\n');
			}
		}
		Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @return the timecode as HH:MM:SS:FF, or FEET+FF when feet and frames are exported; "" for null
	 */
	protected String format(Timecode tc) {
		return tc == null ? "" : exportFeetFrames ? tc.toFeetFramesString() : tc.toString();
	}

	/**
	 * @return the text on one line, tabs and line breaks as spaces; "" for null
	 */
	protected String clean(String text) {
		return text == null ? "" : text.replaceAll("[\\t\\r\\n]+", " ").trim();
	}

	/**
	 * @return the dialogue as the lines it is written on: one per sentence when sentences are split,
	 * and pieces of at most maxLineLength characters, cut between words, when too long lines are split
	 */
	protected ArrayList<String> split(String dialogue) {
		ArrayList<String> lines = new ArrayList<String>();
		String text = clean(dialogue);
		for (String sentence : splitSentences ? text.split("(?<=[.!?])\\s+|(?<=[。！？])") : new String[] { text }) {
			StringBuilder line = new StringBuilder();
			for (String word : splitTooLongLines ? sentence.split(" +") : new String[] { sentence }) {
				if (line.length() > 0 && line.length() + 1 + word.length() > maxLineLength) {
					lines.add(line.toString());
					line.setLength(0);
				}
				line.append(line.length() > 0 ? " " : "").append(word);
			}
			lines.add(line.toString());
		}
		return lines;
	}
}
