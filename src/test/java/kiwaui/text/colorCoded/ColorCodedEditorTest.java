package kiwaui.text.colorCoded;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Test;

import kiwaui.text.colorCoded.colorCoder.ColorCodedFragment;

import draroMex.view.text.DefaultFieldTypeColorCoder;

/**
 * The colour-coded editor: colouring through AbstractTextFragmentColorCoder, painting, undo, find
 * and replace.
 */
public class ColorCodedEditorTest {

	static Color bg(List<ColorCodedFragment> frags, String text, String piece) {
		for (ColorCodedFragment f : frags) {
			if (f.getStartPosition() == text.indexOf(piece) && f.getLength() == piece.length()) {
				return f.getBackground();
			}
		}
		return null;
	}

	@Test
	public void piecesAreColouredByClassAndRecolouredFromTheEdit() throws Exception {
		ColorCodedEditor ed = new ColorCodedEditor();
		String text = "JOHN\n00:00:01:00\nGood morning, dear.\n(laughs)\nMARY\n";
		ed.setText(text);
		DefaultFieldTypeColorCoder coder = new DefaultFieldTypeColorCoder(ed);
		((ColorCodedEditorKit) ed.getEditorKit()).setColorCoder(coder);
		coder.setRange(0, text.length());
		coder.updateColorCoder();
		List<ColorCodedFragment> frags = coder.getFragments();
		assertEquals(5, frags.size());
		assertEquals(new Color(232, 232, 255), bg(frags, text, "JOHN"));
		assertEquals(new Color(192, 192, 192), bg(frags, text, "00:00:01:00"));
		assertEquals(new Color(244, 244, 244), bg(frags, text, "Good morning, dear."));
		assertEquals(new Color(232, 255, 232), bg(frags, text, "(laughs)"));

		// the kit paints the fragment's background under its text
		ed.setSize(400, 200);
		BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		ed.paint(img.getGraphics());
		Rectangle r = ed.modelToView2D(text.indexOf("00:00")).getBounds();
		assertEquals(new Color(192, 192, 192).getRGB(), img.getRGB(r.x + 1, r.y + 1));

		// an edit in MARY keeps the earlier fragments and recolours from the edit on
		ed.getDocument().insertString(text.indexOf("MARY") + 2, "x", null);
		coder.setRange(text.indexOf("MARY") + 2, ed.getText().length());
		coder.updateColorCoder();
		assertSame(frags.get(0), coder.getFragments().get(0));
		assertEquals("MAxRY".length(), coder.getFragments().get(4).getLength());
		assertNotSame(frags.get(4), coder.getFragments().get(4));
		// the document holds no colours
		assertEquals(text.replace("MARY", "MAxRY"), ed.getText());
	}

	@Test
	public void undoStopsAtTheResetAndRedoReturns() throws Exception {
		ColorCodedEditor ed = new ColorCodedEditor();
		ed.setText("loaded");
		ed.resetUndoBuffer();
		ed.getDocument().insertString(6, " typed", null);
		ed.undo();
		ed.undo();
		assertEquals("loaded", ed.getText());
		ed.redo();
		assertEquals("loaded typed", ed.getText());
	}

	@Test
	public void findWrapsAndReplaceAllHonoursCase() {
		ColorCodedEditor ed = new ColorCodedEditor();
		ed.setText("Bob met bob and BOB.");
		FindAndReplaceDlg dlg = new FindAndReplaceDlg(null, false);
		dlg.setTextComponent(ed);
		dlg.txtFind.setText("bob");
		ed.select(10, 10);
		assertTrue(dlg.findNext());
		assertEquals(16, ed.getSelectionStart());
		assertTrue(dlg.findNext());
		assertEquals(0, ed.getSelectionStart());
		dlg.txtReplace.setText("Ann");
		dlg.chkMatchCase.setSelected(true);
		assertEquals(1, dlg.replaceAll());
		assertEquals("Bob met Ann and BOB.", ed.getText());
		dlg.chkMatchCase.setSelected(false);
		assertEquals(2, dlg.replaceAll());
		assertEquals("Ann met Ann and Ann.", ed.getText());
		dlg.txtFind.setText("zed");
		assertFalse(dlg.findNext());
		dlg.dispose();
	}
}
