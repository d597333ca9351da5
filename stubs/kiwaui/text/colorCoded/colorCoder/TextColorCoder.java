// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text.colorCoded.colorCoder;

import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * Computes the coloured fragments of a text component's text; a ColorCodedEditorKit paints them.
 */
public interface TextColorCoder {
	void setTextComponent(JTextComponent component);

	/**
	 * Sets the span that the next updateColorCoder() recolours.
	 * @param end an offset, not a length
	 */
	void setRange(int start, int end);

	/** Recolours the range set by setRange(). */
	void updateColorCoder();

	/** Recolours the whole text and repaints the component. */
	void rebuildColorCodeAndRedraw();

	/**
	 * @return the current fragments in document order; the list is not changed afterwards
	 */
	List<ColorCodedFragment> getFragments();
}
