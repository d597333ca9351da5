// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Swing helpers.
 */
public class UIUtil {

	/**
	 * Fits the preferred and maximum size of the combo box to its widest item (as the look and
	 * feel measures it, arrow button included) plus the extra width and height.
	 */
	public static void resizeComboBox(JComboBox comboBox, int extraWidth, int extraHeight) {
		Dimension d = comboBox.getUI().getPreferredSize(comboBox);
		d = new Dimension(d.width + extraWidth, d.height + extraHeight);
		comboBox.setPreferredSize(d);
		comboBox.setMaximumSize(d);
	}
}
