// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text.colorCoded;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoManager;

/**
 * A plain-text editor painted by a ColorCodedEditorKit, with undo and redo.
 */
public class ColorCodedEditor extends JEditorPane {
	protected UndoManager undoManager = new UndoManager();

	public ColorCodedEditor() {
		setEditorKit(new ColorCodedEditorKit());
		getDocument().addUndoableEditListener(undoManager);
	}

	/**
	 * @return the document text as it is ("\n" line ends), so offsets in it are document offsets
	 */
	@Override
	public String getText() {
		try {
			return getDocument().getText(0, getDocument().getLength());
		} catch (BadLocationException e) {
			return null;
		}
	}

	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}

	/**
	 * Forgets every edit so far: undo stops here.
	 */
	public void resetUndoBuffer() {
		undoManager.discardAllEdits();
	}
}
