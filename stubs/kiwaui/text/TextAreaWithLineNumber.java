// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

import kiwaui.text.colorCoded.ColorCodedEditor;

/**
 * A scrolling ColorCodedEditor with the line numbers in the row header.
 */
public class TextAreaWithLineNumber extends JScrollPane {
	protected ColorCodedEditor editor;

	public TextAreaWithLineNumber() {
		editor = new ColorCodedEditor();
		setViewportView(editor);
		setRowHeaderView(new LineNumbers());
	}

	/**
	 * @return the ColorCodedEditor
	 */
	public JEditorPane getTextEditor() {
		return editor;
	}

	public String getText() {
		return editor.getText();
	}

	public void setText(String text) {
		editor.setText(text);
	}

	public void setCaretPosition(int pos) {
		editor.setCaretPosition(pos);
	}

	public void setSelection(int start, int length) {
		editor.select(start, start + length);
	}

	/**
	 * Paints the number of each line of the editor at the height where the line starts.
	 */
	protected class LineNumbers extends JComponent implements DocumentListener {

		protected LineNumbers() {
			setOpaque(true);
			setBackground(new Color(236, 236, 236));
			setForeground(Color.GRAY);
			editor.getDocument().addDocumentListener(this);
			editor.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					update();
				}
			});
		}

		protected void update() {
			revalidate();
			repaint();
		}

		@Override
		public Dimension getPreferredSize() {
			FontMetrics fm = getFontMetrics(editor.getFont());
			int digits = Math.max(3, String.valueOf(editor.getDocument().getDefaultRootElement().getElementCount()).length());
			return new Dimension(fm.charWidth('0') * digits + 10, Math.max(editor.getHeight(), editor.getPreferredSize().height));
		}

		@Override
		protected void paintComponent(Graphics g) {
			Rectangle clip = g.getClipBounds();
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
			g.setColor(getForeground());
			g.setFont(editor.getFont());
			FontMetrics fm = g.getFontMetrics();
			Element root = editor.getDocument().getDefaultRootElement();
			int first = root.getElementIndex(editor.viewToModel2D(new Point(0, clip.y)));
			int last = root.getElementIndex(editor.viewToModel2D(new Point(0, clip.y + clip.height)));
			for (int line = first; line <= last; line++) {
				Rectangle2D r = null;
				try {
					r = editor.modelToView2D(root.getElement(line).getStartOffset());
				} catch (BadLocationException e) {
				}
				if (r == null) {
					return; // not laid out yet
				}
				String s = String.valueOf(line + 1);
				g.drawString(s, getWidth() - 5 - fm.stringWidth(s), (int) r.getY() + fm.getAscent());
			}
		}

		public void insertUpdate(DocumentEvent e) {
			updateLater();
		}

		public void removeUpdate(DocumentEvent e) {
			updateLater();
		}

		/** Updates once the edit is laid out. */
		protected void updateLater() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					update();
				}
			});
		}

		public void changedUpdate(DocumentEvent e) {
		}
	}
}
