// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text.colorCoded.colorCoder;

import java.awt.Color;

/**
 * A span of the document, from its absolute start offset, and the colours it is painted in.
 */
public interface ColorCodedFragment {
	int getStartPosition();
	int getLength();
	Color getForeground();
	Color getBackground();
	/** @return the foreground of the span when it is selected */
	Color getSelectedForeground();
	/** @return the background of the span when it is selected */
	Color getSelectedBackground();
}
