/*
 * Builds Scripts of FilmedLines at 25 fps, writes them with VQScriptFileWriterCtrl to a temporary
 * file and compares the text lines read back. Each test turns on one of the five writer options,
 * or none, through the write helper. The helper also sets a maximum line length of 20 in a
 * configuration file beside the output.
 */
package simScript.writer.file;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import kiwa.common.ConfigurationFile;
import simScript.script.FilmedLine;
import simScript.script.Script;
import simTimecode.FrameRate;
import simTimecode.Timecode;

public class VQScriptFileWriterCtrlTest {

	/**
	 * A null fr leaves the line with English dialogue only.
	 */
	static FilmedLine line(String scene, String name, String in, String out, String en, String fr) {
		FilmedLine l = new FilmedLine();
		l.setScene(scene);
		l.setCharacter(name);
		l.setTcIn(Timecode.parse(in, FrameRate._25));
		l.setTcOut(Timecode.parse(out, FrameRate._25));
		l.getDialogues().put("en", en);
		if (fr != null) {
			l.getDialogues().put("fr", fr);
		}
		return l;
	}

	/** writes the lines with the options (feet, sentences, long, alloc, hour) and a max line length of 20 */
	static List<String> write(boolean[] o, FilmedLine... lines) throws Exception {
		Script s = new Script();
		s.setFps(FrameRate._25);
		s.getLanguages().add("en");
		for (FilmedLine l : lines) {
			s.addLine(l);
			// fr is added to the languages once, at the first line carrying it, so the header
			// lists it.
			if (l.getDialogues().containsKey("fr") && !s.getLanguages().contains("fr")) {
				s.getLanguages().add("fr");
			}
		}
		File f = File.createTempFile("voiceq", ".txt");
		f.deleteOnExit();
		ConfigurationFile cfg = new ConfigurationFile(new File(f.getPath() + ".cfg"));
		cfg.setIntegerValue("export", "maxLineLength", 20, false);
		VQScriptFileWriterCtrl w = new VQScriptFileWriterCtrl(null, cfg);
		w.setOptions(o[0], o[1], o[2], o[3], o[4]);
		w.write(s, f);
		return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
	}

	/**
	 * All five options off.
	 */
	static final boolean[] NONE = new boolean[5];

	static boolean[] only(int i) {
		boolean[] o = new boolean[5];
		o[i] = true;
		return o;
	}

	@Test
	public void plainLinesScenesAndNotExported() throws Exception {
		// A line marked not for export is left out of the output.
		FilmedLine dup = line("S1", "B", "01:00:03:00", null, "Gone", null);
		dup.setExport(false);
		// The header lists both languages, and each scene line carries the TC in of its scene's
		// first line. A missing French text leaves a trailing empty field, and B's TC out, earlier
		// than its TC in, is dropped. C without timecodes gets an empty TC field and, still in S2,
		// adds no second scene line.
		assertEquals(List.of("%!VoiceQ/25\ten\tfr", "***S1\t01:00:01:00", "A\t01:00:01:00\t01:00:02:10\tHi\tSalut",
				"A\t01:00:02:00\tNo out\t", "***S2\t01:30:00:00", "B\t01:30:00:00\tBye\tAu revoir", "C\t\tNo TC\t"),
				write(NONE, line("S1", "A", "01:00:01:00", "01:00:02:10", "Hi", "Salut"),
						line("S1", "A", "01:00:02:00", null, "No out", null), dup,
						line("S2", "B", "01:30:00:00", "01:29:00:00", "Bye", "Au revoir"),
						line("S2", "C", null, null, "No TC", null)));
	}

	@Test
	public void feetFrames() throws Exception {
		// At 25 fps, 00:00:03:05 is 80 frames and 00:00:04:01 is 101 frames; at sixteen frames per
		// foot these are 5+00 and 6+05.
		assertEquals("A\t5+00\t6+05\tHi", write(only(0), line(null, "A", "00:00:03:05", "00:00:04:01", "Hi", null)).get(1));
	}

	@Test
	public void splitSentences() throws Exception {
		// The English text splits at each sentence end into three lines with the same TC in, and
		// the French pieces go alongside in order, leaving the third without one. The 24-character
		// second sentence stays whole, since long-line splitting is off.
		assertEquals(List.of("A\t00:00:01:00\tOne.\tUn.", "A\t00:00:01:00\tTwo is long, long, long!\tDeux.",
				"A\t00:00:01:00\tThree?\t"), write(only(1), line(null, "A", "00:00:01:00", null,
						"One. Two is long, long, long! Three?", "Un. Deux.")).subList(1, 4));
	}

	@Test
	public void splitTooLongLines() throws Exception {
		// "One. Two is long," has 17 characters and the next word would take it past 20, so the
		// break falls there; the remaining 18 characters fit on one line.
		assertEquals(List.of("A\t00:00:01:00\tOne. Two is long,", "A\t00:00:01:00\tlong, long! Three?"),
				write(only(2), line(null, "A", "00:00:01:00", null, "One. Two is long, long, long! Three?", null))
						.subList(1, 3));
	}

	@Test
	public void allocTimecodes() throws Exception {
		// A, before any timecode, is written with 00:00:01:00, and C, after B at 00:00:10:00, is
		// written one second later than B.
		assertEquals(List.of("A\t00:00:01:00\tX", "B\t00:00:10:00\tY", "C\t00:00:11:00\tZ"),
				write(only(3), line(null, "A", null, null, "X", null), line(null, "B", "00:00:10:00", null, "Y", null),
						line(null, "C", null, null, "Z", null)).subList(1, 4));
	}

	@Test
	public void sceneStartFromHour() throws Exception {
		// The scene line gets the hour of its first line, with minutes, seconds and frames set to
		// zero.
		assertEquals("***S\t02:00:00:00", write(only(4), line("S", "A", "02:10:11:12", null, "X", null)).get(1));
	}
}
