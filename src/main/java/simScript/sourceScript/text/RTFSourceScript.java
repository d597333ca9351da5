package simScript.sourceScript.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import simScript.FileType;
import simScript.sourceScript.AbstractSourceScript;

/**
 * An RTF script. The file is read twice: doc stays as it was, docReverted is the copy that the
 * type selector paints; both hold the same text at the same offsets.
 */
public class RTFSourceScript extends AbstractSourceScript {
	protected RTFEditorKit editorKit = new RTFEditorKit();
	protected RTFEditorKit editorKitReverted = new RTFEditorKit();
	protected DefaultStyledDocument doc;
	protected DefaultStyledDocument docReverted;

	public RTFSourceScript(File file) throws IOException {
		super(file, FileType.RTF);
		doc = read(file, editorKit);
		docReverted = read(file, editorKitReverted);
	}

	protected static DefaultStyledDocument read(File file, RTFEditorKit kit) throws IOException {
		DefaultStyledDocument d = (DefaultStyledDocument) kit.createDefaultDocument();
		try (InputStream in = new FileInputStream(file)) {
			kit.read(in, d, 0);
		} catch (BadLocationException e) {
			throw new IOException(e);
		}
		return d;
	}

	public DefaultStyledDocument getDoc() {
		return doc;
	}

	public DefaultStyledDocument getDocReverted() {
		return docReverted;
	}

	public RTFEditorKit getEditorKit() {
		return editorKit;
	}

	public RTFEditorKit getEditorKitReverted() {
		return editorKitReverted;
	}
}
