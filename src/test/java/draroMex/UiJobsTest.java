/*
 * Checks the text view's colouring, the Edit menu, the text layout stored in the configuration
 * file and three dialog launchers. Two public helpers are used by other tests too: painted renders
 * an editor into an image off screen and reads the pixel at a text offset, and showing polls the
 * open windows until one of a given type is visible. launch runs a dialog's main method, waits for
 * its window, checks that every button fits inside the window's width, and disposes it.
 */
package draroMex;

import static org.junit.Assert.*;
import static draroMex.ScriptHandlerTest.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.Test;

import kiwa.common.ConfigurationFile;
import kiwaui.text.colorCoded.ColorCodedEditorKit;
import kiwaui.text.colorCoded.FindAndReplaceDlg;

import draroMex.view.LanguageSelectDlg;
import draroMex.view.RawScriptViewer;
import draroMex.view.layout.ScriptViewLayoutFactory;
import draroMex.view.layout.TabbedView;
import draroMex.view.text.RTFTypeSelectorDlg;
import draroMex.view.text.TextSourceScriptView;

/**
 * J2, J15, J16 and J17: the text view, the Edit menu, the layout from the config and the dialog
 * launchers.
 */
public class UiJobsTest {

	@Test
	public void textViewIsColouredAndTheEditMenuWorks() throws Exception {
		ScriptHandler h = open(write("edit.txt", "SYNC\n12.34\nHello there.\n"));
		TextSourceScriptView v = (TextSourceScriptView)h.ctrl.getView().getSourceView();
		JEditorPane ed = (JEditorPane)v.getTextComponent();
		assertTrue(ed.getEditorKit() instanceof ColorCodedEditorKit);
		// the timecode is painted on the grey of DefaultFieldTypeColorCoder
		assertEquals(new Color(192, 192, 192).getRGB(), painted(ed, 5));

		// All edit steps run in one event-thread task, so each menu click acts on the state the
		// previous one left.
		SwingUtilities.invokeAndWait(() -> {
			// Selects SYNC, the first four characters; cutting it leaves the leading newline and
			// puts SYNC on the clipboard for the paste below.
			ed.select(0, 4);
			h.miCut.doClick();
			assertEquals("\n12.34\nHello there.\n", v.getText());
			h.miUndo.doClick();
			assertEquals("SYNC\n12.34\nHello there.\n", v.getText());
			// A second undo must not remove the text loaded from the file.
			h.miUndo.doClick();
			assertEquals("undo stops at the loaded text", "SYNC\n12.34\nHello there.\n", v.getText());
			h.miRedo.doClick();
			assertEquals("\n12.34\nHello there.\n", v.getText());
			// The paste goes after the trailing newline, so SYNC becomes the last line.
			ed.setCaretPosition(v.getText().length());
			h.miPaste.doClick();
			assertEquals("\n12.34\nHello there.\nSYNC", v.getText());
		});
		// Edit > Find...: one Replace All in the script's text
		SwingUtilities.invokeLater(h.miFind::doClick);
		// invokeLater returns at once, so the test thread can poll for the dialog while the event
		// thread opens it.
		FindAndReplaceDlg find = showing(FindAndReplaceDlg.class);
		SwingUtilities.invokeAndWait(() -> {
			// Child 1 of the content pane holds the search and replace fields, and child 2 holds
			// the buttons, of which the third is pressed.
			JPanel fields = (JPanel)find.getContentPane().getComponent(1);
			((JTextField)fields.getComponent(0)).setText("l");
			((JTextField)fields.getComponent(1)).setText("L");
			((JButton)((JPanel)find.getContentPane().getComponent(2)).getComponent(2)).doClick();
			find.dispose();
		});
		// Each lower-case l becomes L, so Hello turns into HeLLo; SYNC has none.
		assertEquals("\n12.34\nHeLLo there.\nSYNC", v.getText());
		h.dispose();
	}

	@Test
	public void textLayoutComesFromTheConfig() throws Exception {
		// The shared factory is pointed at a new temporary configuration file before the setting
		// is written.
		File f = File.createTempFile("config", ".properties");
		ConfigurationFile cfg = new ConfigurationFile(f);
		ScriptViewLayoutFactory.INSTANCE.setConfiguration(cfg);
		ScriptViewLayoutFactory.INSTANCE.setLayoutForText(ScriptViewLayoutFactory.TABBED);
		// A fresh ConfigurationFile on the same file reads back 2 for TABBED under section ui, key
		// layoutForText, so the setting was saved.
		assertEquals(2, new ConfigurationFile(f).getIntegerValue("ui", "layoutForText", 0));
		ScriptHandler h = open(write("tabs.txt", "SYNC\n"));
		assertTrue(h.ctrl.getView() instanceof TabbedView);
		// Sets the singleton's text layout back to DEF_TEXT so later tests open the default view.
		ScriptViewLayoutFactory.INSTANCE.setLayoutForText(ScriptViewLayoutFactory.DEF_TEXT);
		h.dispose();
	}

	@Test
	public void eachLauncherOpensItsDialog() throws Exception {
		launch(LanguageSelectDlg.class, LanguageSelectDlg::main);
		launch(RawScriptViewer.class, RawScriptViewer::main);
		launch(RTFTypeSelectorDlg.class, RTFTypeSelectorDlg::main);
	}

	/**
	 * @return the colour painted at the offset of the editor, near the top left of its character
	 */
	public static int painted(JEditorPane ed, int offset) throws Exception {
		// A one-element array carries the colour out of the event-thread lambda.
		int[] rgb = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			// A fixed size lets the editor lay out and paint without being on screen; the image
			// has the same size.
			ed.setSize(400, 200);
			BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
			ed.paint(img.getGraphics());
			try {
				Rectangle r = ed.modelToView2D(offset).getBounds();
				// Reads the pixel one step right of and below the corner of the character's box.
				rgb[0] = img.getRGB(r.x + 1, r.y + 1);
			} catch (BadLocationException e) {
				fail(e.toString());
			}
		});
		return rgb[0];
	}

	/** Asserts that each button under c lies inside the window's width. */
	static void assertButtonsInside(Window w, Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton) {
				// Bounds are relative to the parent, so they are converted to window coordinates
				// before the right edge is compared with the width.
				Rectangle r = SwingUtilities.convertRectangle(c, k.getBounds(), w);
				assertTrue(((JButton)k).getText(), r.x + r.width <= w.getWidth());
			}
			// A JButton is a Container too, so every component, buttons included, is searched for
			// nested buttons.
			if (k instanceof Container) {
				assertButtonsInside(w, (Container)k);
			}
		}
	}

	/**
	 * @return the window of that type once it shows
	 */
	public static <T extends Window> T showing(Class<T> dialog) throws Exception {
		Window[] w = new Window[1];
		// If several visible windows match, the last one listed is kept.
		waitFor(() -> {
			for (Window x : Window.getWindows()) {
				if (dialog.isInstance(x) && x.isVisible()) {
					w[0] = x;
				}
			}
			return w[0] != null;
		});
		return dialog.cast(w[0]);
	}

	static void launch(Class<? extends Window> dialog, Consumer<String[]> main) throws Exception {
		// showing polls for the window afterwards, so main need not have shown it when it returns.
		main.accept(new String[0]);
		Window w = showing(dialog);
		SwingUtilities.invokeAndWait(() -> {
			assertButtonsInside(w, w);
			w.dispose();
		});
	}
}
