package simScript.sourceScript.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import simScript.FileSubType;
import simScript.FileType;
import simScript.sourceScript.AbstractSourceScript;

/**
 * A script held as plain text: a UTF-8 text file, or the text of a Word document (.doc, .docx).
 * A text file whose first line starts with the VoiceQ tag has the VOICEQ subtype.
 */
public class TextSourceScript extends AbstractSourceScript {
	public static final String VOICEQ_TAG = "%!VoiceQ/";

	protected String srcString;

	public TextSourceScript(File file) throws IOException {
		super(file, isWord(file) ? FileType.WORD : FileType.TEXT);
		String name = file.getName().toLowerCase();
		if (type == FileType.WORD) {
			try (InputStream in = new FileInputStream(file)) {
				srcString = name.endsWith(".doc") ? new WordExtractor(in).getText()
						: new XWPFWordExtractor(new XWPFDocument(in)).getText();
			}
			srcString = srcString.replace("\r\n", "\n").replace('\r', '\n');
		} else {
			srcString = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (srcString.startsWith("\uFEFF")) {
				srcString = srcString.substring(1);
			}
			srcString = srcString.replace("\r\n", "\n");
			if (srcString.startsWith(VOICEQ_TAG)) {
				subType = FileSubType.VOICEQ;
			}
		}
	}

	protected static boolean isWord(File file) {
		String name = file.getName().toLowerCase();
		return name.endsWith(".doc") || name.endsWith(".docx");
	}

	/**
	 * @return the whole text, lines separated by "\n"
	 */
	public String getSrcString() {
		return srcString;
	}
}
