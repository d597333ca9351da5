// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text.colorCoded.colorCoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * A colour coder that splits the whole text into pieces (splitText) and colours each piece
 * (createColorCodedFragment). Only pieces that touch the range set by setRange are coloured anew;
 * the others keep the fragment of the previous run at the same place, so an edit costs one split
 * of the text and the colouring from the edit on.
 */
public abstract class AbstractTextFragmentColorCoder implements TextColorCoder {
	protected JTextComponent textComponent;
	protected int rangeStart = 0, rangeEnd = Integer.MAX_VALUE;
	/** Replaced as a whole, never changed, so painting may read it from any thread. */
	protected volatile List<ColorCodedFragment> fragments = Collections.emptyList();

	/**
	 * @return the non-empty pieces of the text in text order, or null when nothing is coloured
	 */
	protected abstract String[] splitText(String txt);

	/**
	 * @param startOffset absolute offset in the text
	 * @return the fragment, or null to leave the piece uncoloured
	 */
	protected abstract ColorCodedFragment createColorCodedFragment(int startOffset, int length);

	public void setTextComponent(JTextComponent component) {
		textComponent = component;
	}

	public void setRange(int start, int end) {
		rangeStart = start;
		rangeEnd = end;
	}

	/**
	 * Each piece is located by indexOf from the end of the previous one. A coder may colour a piece
	 * by its whole line, so the colouring starts at the line that holds rangeStart.
	 */
	public void updateColorCoder() {
		if (textComponent == null) {
			return;
		}
		String text = textComponent.getText();
		int lineStart = text.lastIndexOf('\n', Math.min(rangeStart, text.length()) - 1) + 1;
		String[] pieces = splitText(text);
		List<ColorCodedFragment> old = fragments;
		ArrayList<ColorCodedFragment> list = new ArrayList<ColorCodedFragment>();
		int offset = 0, k = 0;
		for (int i = 0; pieces != null && i < pieces.length; i++) {
			int at = text.indexOf(pieces[i], offset);
			if (at < 0) {
				continue;
			}
			int len = pieces[i].length();
			offset = at + len;
			if (offset < lineStart || at > rangeEnd) {
				while (k < old.size() && old.get(k).getStartPosition() < at) {
					k++;
				}
				if (k < old.size() && old.get(k).getStartPosition() == at && old.get(k).getLength() == len) {
					list.add(old.get(k));
					continue;
				}
			}
			ColorCodedFragment f = createColorCodedFragment(at, len);
			if (f != null) {
				list.add(f);
			}
		}
		fragments = Collections.unmodifiableList(list);
	}

	public void rebuildColorCodeAndRedraw() {
		setRange(0, Integer.MAX_VALUE);
		updateColorCoder();
		if (textComponent != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textComponent.repaint();
				}
			});
		}
	}

	public List<ColorCodedFragment> getFragments() {
		return fragments;
	}
}
