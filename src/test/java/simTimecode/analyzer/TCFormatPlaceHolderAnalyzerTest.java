/*
 * Tests that TCFormatPlaceHolderAnalyzer picks a timecode format from a list of strings, reports
 * how many of them fit, recommends a frame rate and builds an interpretor for the chosen format.
 * Each test reuses one analyzer across its checks, so the format, frame rate and film type set by
 * earlier calls carry into later ones. The order that read() follows is needed: set the default
 * TC, call analyze, then read the status and format, and only then generate the interpretor.
 */
package simTimecode.analyzer;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import kiwa.common.errorStatus.ErrorStatus;
import org.junit.Test;

import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.TimecodeConstants;

public class TCFormatPlaceHolderAnalyzerTest {

	/**
	 * Copies the strings into a new ArrayList, the list type every call to analyze here receives.
	 */
	static ArrayList<String> list(String... s) {
		return new ArrayList<String>(Arrays.asList(s));
	}

	/** analyzes the strings with default TC 01:00:00:05 and returns the first one interpreted */
	static String read(TCFormatPlaceHolderAnalyzer a, String format, String... s) {
		// The default supplies the fields a format lacks. For example, MM:SS "12.34" takes hour 01
		// and frame 05 from it and gives 01:12:34:05.
		a.setDefaultTC(new Timecode(1, 0, 0, 5, FrameRate._25));
		assertTrue(a.analyze(list(s)));
		assertEquals(ErrorStatus.NORMAL, a.getErrorStatus());
		assertEquals(format, a.getFormat());
		Timecode tc = a.genarateTCInterpretor().interpret(s[0]);
		// The interpreted timecode must carry the analyzer's current frame rate.
		assertEquals(a.getFpsType(), tc.getFpsType());
		return tc.toString();
	}

	@Test
	public void eachFormatIsRecognisedAndInterpreted() {
		TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
		// The ':', ';' and '.' separators all count as HH:MM:SS:FF, and the result is always the
		// first string.
		assertEquals("10:20:30:12", read(a, "HH:MM:SS:FF", "10:20:30:12", "10;20;31;00", "10.21.00.29"));
		// The frames come from the default TC, so 10:20:45 becomes 10:20:45:05.
		assertEquals("10:20:45:05", read(a, "HH:MM:SS", "10:20:45", "10:21:50"));
		assertEquals("01:20:30:12", read(a, "MM:SS:FF", "20:30:12", "45:10:00"));
		// 12.34 style: minutes.seconds; the default TC gives hour and frames
		assertEquals("01:12:34:05", read(a, "MM:SS", "12.34", "01.05", "59:59"));
		assertEquals("10:20:30:12", read(a, "HHMMSSFF", "10203012", "10203100"));
		// a tie keeps the format already chosen (e.g. in the dialog)
		a.setFormat("MM:SS:FF");
		assertEquals("01:10:20:15", read(a, "MM:SS:FF", "10:20:15"));
		// strings that do not fit the format, or leave its ranges, give null
		AbstractTCInterpretor tci = new DefaultTCInterpretor("HH:MM:SS:FF", FrameRate._30, new Timecode(), 16);
		// There are too few fields; the later strings are out of range (minute 60, hour 24, frame
		// 30 at 30 fps) or have a leading character.
		assertNull(tci.interpret("10:20:30"));
		assertNull(tci.interpret("10:60:30:00"));
		assertNull(tci.interpret("24:00:00:00"));
		assertNull(tci.interpret("10:20:30:30"));
		assertNull(tci.interpret("x10:20:30:00"));
		assertNull(tci.interpret(null));
	}

	@Test
	public void fpsIsRecommendedFromTheLargestFrame() {
		TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
		// The largest frames 23, 24 and 29 lead to 24, 25 and 30 fps respectively.
		String[][] cases = { { "00:00:01:23", "00:00:02:10" }, { "00:00:01:24" }, { "00:00:01:29", "00:00:01:03" } };
		FrameRate[] expected = { FrameRate._24, FrameRate._25, FrameRate._30 };
		for (int i = 0; i < cases.length; i++) {
			// The rate is reset each time so that only the frames decide it.
			a.setFpsType(FrameRate._30);
			a.analyze(list(cases[i]));
			a.findRecommenedFPSType();
			assertEquals(expected[i], a.getFpsType());
		}
		// frames of strings that do not fit are ignored, and a format without frames keeps the rate
		a.analyze(list("10203012", "10203020", "00:00:00:29"));
		a.findRecommenedFPSType();
		assertEquals(FrameRate._24, a.getFpsType());
		a.setFpsType(FrameRate._25);
		a.analyze(list("12.34", "120+15"));
		a.findRecommenedFPSType();
		assertEquals(FrameRate._25, a.getFpsType());
	}

	@Test
	public void statusCountsTheStringsThatDoNotFit() {
		TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
		// An empty list still gives true and NORMAL.
		assertTrue(a.analyze(list()));
		assertEquals(ErrorStatus.NORMAL, a.getErrorStatus());
		// Three of five fit, which gives WARNING while analyze still returns true.
		assertTrue(a.analyze(list("12.34", "01.05", "02.10", "broken", "")));
		assertEquals(ErrorStatus.WARNING, a.getErrorStatus());
		assertEquals("MM:SS", a.getFormat());
		// Two of four fit, which gives ERROR and false, yet all four strings are kept.
		assertFalse(a.analyze(list("12.34", "01.05", "broken", "1:2:3:4:5")));
		assertEquals(ErrorStatus.ERROR, a.getErrorStatus());
		assertEquals(4, a.getTimecodeStrings().size());
	}

	@Test
	public void feetAndFramesCountFromZeroByFilmType() {
		TCFormatPlaceHolderAnalyzer a = new TCFormatPlaceHolderAnalyzer();
		a.setFpsType(FrameRate._24);
		assertTrue(a.analyze(list("90+08", "1+15")));
		assertEquals("FEET+FF", a.getFormat());
		// 90 * 16 + 8 = 1448 frames = 60 s 8 frames at 24 fps
		Timecode tc = a.genarateTCInterpretor().interpret("90+08");
		assertEquals("00:01:00:08", tc.toString());
		assertEquals("90+08", tc.toFeetFramesString());
		// Frame 16 does not fit in a 16-frame foot.
		assertNull(a.genarateTCInterpretor().interpret("1+16"));
		a.setFilmType(TimecodeConstants.FILM_16MM);
		// With FILM_16MM a foot here counts 40 frames: 1 * 40 + 39 = 79 frames, which is 3 s 7
		// frames at 24 fps.
		tc = a.genarateTCInterpretor().interpret("1+39");
		assertEquals("00:00:03:07", tc.toString());
		assertEquals(TimecodeConstants.FILM_16MM, tc.getFilmType());
	}
}
