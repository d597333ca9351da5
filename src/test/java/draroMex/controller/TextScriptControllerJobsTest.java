/*
 * Opens text scripts in the main window through the statically imported helpers. It checks that
 * the text controller's colour coder, automatic analyzer and error navigator follow the convert
 * mode and the option tabs. The tabs are reached by position: index 1 holds the spinner, 3 the
 * dialogue options and 4 the comment options. Each test disposes of a window before it opens the
 * next file.
 */
package draroMex.controller;

import static draroMex.ScriptHandlerTest.*;
import static draroMex.TextJobsTest.*;
import static org.junit.Assert.*;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import kiwaui.text.colorCoded.colorCoder.ColorCodedFragment;

import scriptConverter.SubConvertMode;
import scriptConverter.errorCorrect.ErrorNavigator;
import scriptConverter.option.view.OptionViewComments;
import scriptConverter.option.view.OptionViewDialogue;
import scriptConverter.parser.textParser.ColorFactory;
import simScript.FieldType;

import draroMex.ScriptHandler;
import draroMex.view.AbstractScriptView;
import draroMex.view.text.AutomaticParserColorCoder;

/**
 * J4 and J14 in the main window, checked on the text controller's coder and analyzer.
 */
public class TextScriptControllerJobsTest {

	static TextScriptController ctrl(ScriptHandler h) {
		// Casts the controller of the first AbstractScriptView found in the handler's content
		// pane; a view with another controller type would throw ClassCastException here.
		return (TextScriptController)find(h.getContentPane(), AbstractScriptView.class).getController();
	}

	/**
	 * @return the background of the coloured fragment that starts where the word does
	 */
	static Color bg(TextScriptController c, String word) {
		// Only the first occurrence of the word counts. A word that is absent gives -1, which no
		// fragment start matches, so the method then returns null.
		int at = c.txtView.getText().indexOf(word);
		// A fragment that covers the word without starting at its first character is not found, so
		// that case also gives null.
		for (ColorCodedFragment f : c.colorCoder.getFragments()) {
			if (f.getStartPosition() == at) {
				return f.getBackground();
			}
		}
		return null;
	}

	/**
	 * Unticks round brackets in the Comments tab: "(laughs)" loses the comment colour.
	 */
	static void roundBracketsOff(TextScriptController c) throws Exception {
		Color comment = ColorFactory.getBackgroud(FieldType.COMMENTS, true);
		assertEquals(comment, bg(c, "(laughs)"));
		JTabbedPane tabs = find(c.optionView, JTabbedPane.class);
		// The click runs on the event thread, and invokeAndWait blocks until it is done, so the
		// check below sees the recoloured text.
		SwingUtilities.invokeAndWait(() -> ((OptionViewComments)tabs.getComponentAt(4)).getExtractComments1CheckBox().doClick());
		assertNotEquals(comment, bg(c, "(laughs)"));
	}

	@Test
	public void autoModeListsTokensOutOfOrderAndChangeTypeReconverts() throws Exception {
		ScriptHandler h = open(write("j4.txt", "BOB\t12.34\tHi.\nANN\t12.50\t(laughs)\nBOB\tlater\tNo.\nANN\t13.10\tWell.\n"));
		TextScriptController c = ctrl(h);
		JTable t = convert(h, SubConvertMode.AUTO);
		assertEquals(4, t.getRowCount());
		assertEquals("ANN", t.getValueAt(3, 1));
		assertTrue(c.colorCoder instanceof AutomaticParserColorCoder);
		ErrorNavigator nav = c.getView().getErrorView();
		// The navigator has a parent only while it is on screen, which happens here because
		// "later" stands where a timecode is expected.
		assertNotNull(nav.getParent());
		// the navigator shows the error's text, then the type combo and Change, as the user uses them
		assertTrue(((JLabel)nav.getComponent(1)).getText().contains("\"later\""));
		JPanel change = (JPanel)nav.getComponent(2);
		// The selection and the click run in one event-thread task, so Change acts on COMMENTS.
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox<?>)change.getComponent(0)).setSelectedItem(FieldType.COMMENTS);
			((AbstractButton)change.getComponent(1)).doClick();
		});
		// Reconversion runs in the background; the wait ends once it is idle and the navigator has
		// been taken off screen.
		waitFor(() -> !busy() && nav.getParent() == null);
		assertTrue(c.errors.isEmpty());
		// After the type change, "later" appears in column 5 of row 2 instead of being a timecode
		// error.
		assertEquals("later", t.getValueAt(2, 5));
		roundBracketsOff(c);
		h.dispose();
		// J10: with multiple dialogue lines, a dialogue's lines show in one cell joined by a space
		ScriptHandler h2 = open(write("j4b.txt", "BEN\t01:00:03:10\tOut.\nI had things to do.\nANN\t01:00:05:00\tWhere?\n"));
		JTabbedPane tabs = find(ctrl(h2).optionView, JTabbedPane.class);
		SwingUtilities.invokeAndWait(() -> ((OptionViewDialogue)tabs.getComponentAt(3)).getBMultiLineDialogues().doClick());
		assertEquals("Out. I had things to do.", convert(h2, SubConvertMode.AUTO).getValueAt(0, 4));
		h2.dispose();
	}

	@Test
	public void optionTabsReachTheCoderAndTheAnalyzer() throws Exception {
		ScriptHandler h = open(write("j14.txt", "SYNC\n12.34\nHello there.\n(aside)\n[note]\n"));
		TextScriptController c = ctrl(h);
		JTabbedPane tabs = find(c.optionView, JTabbedPane.class);
		Color comment = bg(c, "(aside)");
		// Square brackets are not yet extracted as comments, so "[note]" does not have the colour
		// of "(aside)".
		assertNotEquals(comment, bg(c, "[note]"));
		SwingUtilities.invokeAndWait(() -> ((OptionViewComments)tabs.getComponentAt(4)).getExtractComments3CheckBox().doClick());
		assertEquals(comment, bg(c, "[note]"));

		assertNotEquals(bg(c, "Hello there."), bg(c, "SYNC"));
		SwingUtilities.invokeAndWait(() -> {
			c.getConvertModeModel().setSelectedItem(SubConvertMode.AUTO);
			// After this, SYNC is coloured like dialogue, and the analyzer run directly also types
			// it as DIALOGUE, so the spinner value reached the analyzer used for colouring.
			find((JPanel)tabs.getComponentAt(1), JSpinner.class).setValue(3);
		});
		assertEquals(bg(c, "Hello there."), bg(c, "SYNC"));
		c.autoAnalyzer.analyzeSilently("SYNC\n12.34\n");
		assertEquals(FieldType.DIALOGUE, c.autoAnalyzer.getTokens().get(0).getFieldType());

		assertFalse(c.autoAnalyzer.isMultipleDialogues());
		SwingUtilities.invokeAndWait(() -> ((OptionViewDialogue)tabs.getComponentAt(3)).getBMultiLineDialogues().doClick());
		assertTrue(c.autoAnalyzer.isMultipleDialogues());
		h.dispose();
		// the VoiceQ coder
		ScriptHandler h2 = open(write("j14b.txt", "%!VoiceQ/25\ten\nANN\t01:00:03:00\t(laughs)\n"));
		// roundBracketsOff also asserts the starting colour, so this checks that "(laughs)" is
		// coloured as a comment in this format before the box is unticked.
		roundBracketsOff(ctrl(h2));
		h2.dispose();
	}
}
