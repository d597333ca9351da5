// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.text.colorCoded;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.WrappedPlainView;

import kiwaui.text.colorCoded.colorCoder.ColorCodedFragment;
import kiwaui.text.colorCoded.colorCoder.TextColorCoder;

/**
 * A plain-text editor kit whose view paints each fragment of the colour coder in its colours.
 * The colours live only in the fragments: the document is never changed.
 */
public class ColorCodedEditorKit extends DefaultEditorKit {
	protected TextColorCoder colorCoder;
	protected boolean useHighliterForSelection = true;

	public void setColorCoder(TextColorCoder coder) {
		colorCoder = coder;
	}

	/**
	 * @param use false paints selected text in the fragments' selected colours
	 */
	public void setUseHighliterForSelection(boolean use) {
		useHighliterForSelection = use;
	}

	@Override
	public ViewFactory getViewFactory() {
		return new ViewFactory() {
			public View create(Element elem) {
				return new ColorCodedView(elem);
			}
		};
	}

	/**
	 * Word-wrapped plain text, drawn run by run: a run ends at each fragment and selection bound.
	 */
	protected class ColorCodedView extends WrappedPlainView {

		protected ColorCodedView(Element elem) {
			super(elem, true);
		}

		@Override
		protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
			return drawRuns(g, x, y, p0, p1);
		}

		@Override
		protected float drawSelectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
			return drawRuns(g, x, y, p0, p1);
		}

		protected float drawRuns(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
			JTextComponent host = (JTextComponent) getContainer();
			List<ColorCodedFragment> frags = colorCoder == null ? Collections.emptyList() : colorCoder.getFragments();
			boolean selVisible = host.getCaret() != null && host.getCaret().isSelectionVisible();
			int s0 = selVisible ? host.getSelectionStart() : -1, s1 = selVisible ? host.getSelectionEnd() : -1;
			FontMetrics fm = host.getFontMetrics(host.getFont());
			Segment seg = new Segment();
			// the first fragment that ends after p0 (fragments are in document order)
			int lo = 0, hi = frags.size();
			while (lo < hi) {
				int mid = (lo + hi) >>> 1;
				if (end(frags.get(mid)) <= p0) {
					lo = mid + 1;
				} else {
					hi = mid;
				}
			}
			for (int pos = p0, i = lo; pos < p1;) {
				while (i < frags.size() && end(frags.get(i)) <= pos) {
					i++;
				}
				ColorCodedFragment f = i < frags.size() && frags.get(i).getStartPosition() <= pos ? frags.get(i) : null;
				int next = f != null ? end(f) : i < frags.size() ? frags.get(i).getStartPosition() : p1;
				for (int b : new int[] { p1, s0, s1 }) {
					if (b > pos && b < next) {
						next = b;
					}
				}
				boolean selected = pos >= s0 && pos < s1;
				Color fg = host.getForeground(), bg = null;
				if (selected && (useHighliterForSelection || f == null)) {
					fg = host.getSelectedTextColor();
				} else if (f != null) {
					fg = selected ? f.getSelectedForeground() : f.getForeground();
					bg = selected ? f.getSelectedBackground() : f.getBackground();
				}
				getDocument().getText(pos, next - pos, seg);
				if (bg != null) {
					g.setColor(bg);
					g.fill(new Rectangle2D.Float(x, y - fm.getAscent(), Utilities.getTabbedTextWidth(seg, fm, x, this, pos), fm.getHeight()));
				}
				g.setColor(fg != null ? fg : host.getForeground());
				x = Utilities.drawTabbedText(seg, x, y, g, this, pos);
				pos = next;
			}
			return x;
		}

		protected int end(ColorCodedFragment f) {
			return f.getStartPosition() + f.getLength();
		}
	}
}
