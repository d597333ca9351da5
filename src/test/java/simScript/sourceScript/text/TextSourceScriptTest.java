/*
 * Writes temporary text files and checks that TextSourceScript detects a VoiceQ file from its
 * header line, strips the byte order mark and turns CRLF into LF.
 */
package simScript.sourceScript.text;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import simScript.FileSubType;
import simScript.FileType;

public class TextSourceScriptTest {

	@Test
	public void readsTextWithByteOrderMarkAndCrLf() throws Exception {
		File txt = File.createTempFile("voiceq", ".txt");
		txt.deleteOnExit();
		Files.writeString(txt.toPath(), "\uFEFF%!VoiceQ/25\ten\r\nJOHN\t01:00:00:00\tHi\r\n");
		TextSourceScript vq = new TextSourceScript(txt);
		assertEquals(FileType.TEXT, vq.getType());
		assertEquals(FileSubType.VOICEQ, vq.getSubType());
		assertEquals("%!VoiceQ/25\ten\nJOHN\t01:00:00:00\tHi\n", vq.getSrcString());
		Files.writeString(txt.toPath(), "JOHN\n%!VoiceQ/25\n");
		// With the header on the second line, the file is read as plain DEFAULT text.
		assertEquals(FileSubType.DEFAULT, new TextSourceScript(txt).getSubType());
	}
}
