/*
 * Drives text scripts through the main window from start to finish. Each test writes a script with
 * the shared write helper, opens it in a ScriptHandler, may change options through the option
 * panel, and converts. convert picks the mode and presses Convert on the event thread, then polls
 * until the controller reports converted and no thread named like a parser or mapper remains, so
 * the table read afterwards is final. find walks the component tree to reach the converted JTable,
 * JTree or JTextArea, and each test disposes its handler at the end.
 */
package draroMex;

import static draroMex.ScriptHandlerTest.*;
import static draroMex.UiJobsTest.painted;
import static draroMex.UiJobsTest.showing;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

import scriptConverter.SubConvertMode;
import scriptConverter.option.TextConvertOption;
import scriptConverter.option.view.OptionViewProject;
import simScript.FileType;
import simTimecode.FrameRate;
import simTimecode.Timecode;

import draroMex.view.RawScriptViewer;
import draroMex.view.text.TextSourceScriptView;

/**
 * J3, J5, J6, J7, J10, J12, J13: text scripts opened in the main window and converted there.
 */
public class TextJobsTest {

	/**
	 * @return the first component of the type under the container, depth first
	 */
	public static <T> T find(Container c, Class<T> type) {
		// Depth first: a component of the wanted type wins before its own children are searched;
		// any other Container is searched recursively, and the first non-null result ends the
		// loop.
		for (Component k : c.getComponents()) {
			T t = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container)k, type) : null;
			if (t != null) {
				return t;
			}
		}
		// Null when nothing under c matches, an empty container included.
		return null;
	}

	/**
	 * @return true while a parser or the mapper runs (the thread group lists a thread from its start
	 * on; Thread.getAllStackTraces may miss one that is just starting)
	 */
	public static boolean busy() {
		// activeCount is only an estimate, so eight spare slots leave room for threads started
		// between the count and enumerate; enumerate returns how many slots it filled and drops
		// any threads beyond the array.
		Thread[] all = new Thread[Thread.activeCount() + 8];
		for (int i = Thread.enumerate(all) - 1; i >= 0; i--) {
			// matches must cover the whole name, so only names ending in Parser or Mapper count:
			// "XParser" matches, "Parser-1" does not.
			if (all[i].getName().matches(".*(Parser|Mapper)")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the mode (null: keep it), presses Convert and waits for the converted view.
	 */
	public static JTable convert(ScriptHandler h, SubConvertMode mode) throws Exception {
		// The mode change and Convert run as one event-thread task, so the controller already has
		// the new mode when conversion starts.
		SwingUtilities.invokeAndWait(() -> {
			if (mode != null) {
				// null keeps the mode the controller already holds, for example VOICEQ picked from
				// a VoiceQ header.
				h.modeModel.setSelectedItem(mode);
			}
			h.convert();
		});
		// Both conditions must hold before the table is read: the controller reports converted and
		// no parser or mapper thread is left.
		waitFor(() -> h.ctrl.isConverted() && !busy());
		// The first JTable under the converted view, or null if there is none.
		return find(h.ctrl.getView().getConvertedView(), JTable.class);
	}

	/**
	 * Changes the options as the panel holds them and shows them there.
	 */
	static void options(ScriptHandler h, Consumer<TextConvertOption> change) {
		// Reads the panel's current values, applies the change to that object and writes it back
		// into the panel, so the next convert runs with the changed options.
		TextConvertOption o = (TextConvertOption)h.container.getOptionPanel().getOptionValues();
		change.accept(o);
		h.container.getOptionPanel().setOptionValues(o);
	}

	@Test
	public void defaultModeTurnsTriplesIntoLines() throws Exception {
		// Two triples of name, time and dialogue, separated by a blank line.
		ScriptHandler h = open(write("j3.txt", "SYNC\n12.34\nHello there.\n\nDani\n12.50\nHi.\n"));
		JTable t = convert(h, SubConvertMode.DEFAULT);
		// Column 1 holds the character and column 4 the dialogue: row 0 is SYNC's line and row 1
		// ends with Hi.
		assertEquals(2, t.getRowCount());
		assertEquals("SYNC", t.getValueAt(0, 1));
		assertEquals("Hi.", t.getValueAt(1, 4));
		String out = h.ctrl.getOutputMessage();
		// The output log must report both the start and the end of parsing; the whole message is
		// the failure text.
		assertTrue(out, out.contains("Parsing started") && out.contains("Parsing completed."));
		h.dispose();
	}

	@Test
	public void timecodesTakeTheAnalyzedFormatAndTheForcedRate() throws Exception {
		ScriptHandler h = open(write("j13.txt", "SYNC\n12.34\nHello there.\n"));
		// Default timecode of hour 1 at 30 fps: 12.34 is read as MM:SS, so 12 minutes 34 seconds
		// on top of hour 1 gives 01:12:34:00.
		options(h, o -> o.setDefaultTimecode(new Timecode(1, 0, 0, 0, FrameRate._30)));
		JTable t = convert(h, SubConvertMode.DEFAULT);
		assertEquals("MM:SS", h.ctrl.getTimecodeAnalyzer().getFormat());
		assertEquals("01:12:34:00", t.getValueAt(0, 2).toString());
		h.dispose();
		// frames up to 10 make the analysis pick 24 fps; the forced 30 wins
		h = open(write("j13b.txt", "BOB\t01:00:01:10\tHi.\nANN\t01:00:02:05\tYes.\n"));
		// AUTO reads the tab-separated name, timecode and dialogue lines.
		t = convert(h, SubConvertMode.AUTO);
		assertEquals(FrameRate._24, ((Timecode)t.getValueAt(0, 2)).getFpsType());
		// Forcing takes both the flag and the rate; the following convert(h, null) keeps AUTO.
		options(h, o -> {
			o.setForcedFPS(true);
			o.setFpsType(FrameRate._30);
		});
		t = convert(h, null);
		assertEquals(FrameRate._30, ((Timecode)t.getValueAt(0, 2)).getFpsType());
		h.dispose();
	}

	@Test
	public void voiceQTextConvertsWithScenesAndItsFrameRate() throws Exception {
		// VoiceQ header at 25 fps, scene markers ***1 and ***2, and three lines; only BOB's first
		// line has both an in and an out time.
		ScriptHandler h = open(write("j5.txt", "%!VoiceQ/25\ten\n***1\t01:00:00:00\nBOB\t01:00:01:00\t01:00:02:00\tHello.\n"
				+ "ANN\t01:00:03:00\tHi.\n***2\t01:00:10:00\nBOB\t01:00:11:00\tBye.\n"));
		// The mode is chosen from the header when the file opens, before any convert.
		assertEquals(SubConvertMode.VOICEQ, h.modeModel.getSelectedItem());
		JTable t = convert(h, null);
		assertEquals(3, t.getRowCount());
		// Column 0 holds the scene: ANN's line falls in scene 1 and BOB's last line in scene 2.
		assertEquals("1", t.getValueAt(1, 0));
		assertEquals("2", t.getValueAt(2, 0));
		// Column 3 is the out time, the second timecode on the first BOB line.
		assertEquals("01:00:02:00", t.getValueAt(0, 3).toString());
		assertEquals(FrameRate._25, ((Timecode)t.getValueAt(0, 2)).getFpsType());
		// The header's 25 fps also reaches the controller's options.
		assertEquals(FrameRate._25, ((TextConvertOption)h.ctrl.getOptionValues()).getFpsType());
		// a name typed on a new line takes the name colour once its line is complete
		JEditorPane ed = (JEditorPane)((TextSourceScriptView)h.ctrl.getView().getSourceView()).getTextComponent();
		// The caret goes after the trailing newline, so typing starts a new line.
		SwingUtilities.invokeAndWait(() -> ed.setCaretPosition(ed.getDocument().getLength()));
		// The lookbehind split gives one string per character, so each keystroke is a separate
		// insert and the colouring meets a partial line at every step.
		for (String typed : "CLARA\t01:00:12:00\tHi.".split("(?<=.)")) {
			SwingUtilities.invokeAndWait(() -> ed.replaceSelection(typed));
		}
		// Compares the pixel colour at the start of each name.
		assertEquals(painted(ed, ed.getText().indexOf("BOB")), painted(ed, ed.getText().indexOf("CLARA")));
		h.dispose();
	}

	@Test
	public void proToolsClipsBecomeLinesAndDuplicatesDimOrReturn() throws Exception {
		// Column header row of a track; the padding spaces are part of the text.
		String head = "CHANNEL \tEVENT   \tCLIP NAME   \tSTART TIME    \tEND TIME      \tDURATION      \tSTATE\n";
		// Two tracks with a 25 Frame format: BOB has two identical clips at 01:00:01:00, and ANN
		// has one earlier clip at 01:00:00:10.
		ScriptHandler h = open(write("j6.txt", "SESSION NAME:\tdemo\nTIMECODE FORMAT:\t25 Frame\n\n"
				+ "TRACK NAME:\tBOB\nCOMMENTS:\t\n" + head
				+ "1\t1\tHello\t01:00:01:00\t01:00:02:00\t00:00:01:00\tUnmuted\n"
				+ "1\t2\tHello\t01:00:01:00\t01:00:02:00\t00:00:01:00\tUnmuted\n\n"
				+ "TRACK NAME:\tANN\n" + head
				+ "1\t1\tHi\t01:00:00:10\t01:00:00:20\t00:00:00:10\tUnmuted\n"));
		JTable t = convert(h, SubConvertMode.PROTOOLS);
		// Rows run in time order: ANN's clip comes first, then BOB's pair, which includes the
		// duplicate.
		assertEquals(3, t.getRowCount());
		assertEquals("ANN", t.getValueAt(0, 1));
		assertEquals("BOB", t.getValueAt(2, 1));
		assertEquals(FrameRate._25, ((TextConvertOption)h.ctrl.getOptionValues()).getFpsType());
		// J10: the tree shows the characters; a line not exported is grey in table and tree
		JTree tree = find(h.ctrl.getView().getConvertedView(), JTree.class);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		// ANN comes first in the tree as in the table, and BOB's node holds both clips, the
		// duplicate included.
		assertEquals("ANN", root.getChildAt(0).toString());
		assertEquals(2, root.getChildAt(1).getChildCount());
		// The project options are the first tab of the option panel.
		OptionViewProject project = (OptionViewProject)find(h.container.getOptionPanel(), JTabbedPane.class).getComponentAt(0);
		// The first click flips the duplicates box; row 2, BOB's second clip, is then drawn light
		// grey while row 1 keeps its colour.
		SwingUtilities.invokeAndWait(() -> project.getBExportDuplicateCues().doClick());
		assertEquals(Color.LIGHT_GRAY, t.prepareRenderer(t.getCellRenderer(2, 1), 2, 1).getForeground());
		assertNotEquals(Color.LIGHT_GRAY, t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1).getForeground());
		tree = find(h.ctrl.getView().getConvertedView(), JTree.class);
		Object dup = ((DefaultMutableTreeNode)tree.getModel().getRoot()).getChildAt(1).getChildAt(1);
		// Renders the duplicate as an unselected leaf, which is drawn grey.
		assertEquals(Color.GRAY, tree.getCellRenderer().getTreeCellRendererComponent(tree, dup, false, false, true, 4, false).getForeground());
		// The second click gives the duplicate its normal colour back.
		SwingUtilities.invokeAndWait(() -> project.getBExportDuplicateCues().doClick());
		assertNotEquals(Color.LIGHT_GRAY, t.prepareRenderer(t.getCellRenderer(2, 1), 2, 1).getForeground());
		// converted with the box unticked, the info counts the lines after the duplicate is dimmed
		SwingUtilities.invokeAndWait(() -> project.getBExportDuplicateCues().doClick());
		convert(h, null);
		String info = find(h.ctrl.getView().getConvertedView(), JTextArea.class).getText();
		// Three lines in all, and the dimmed duplicate is not among the two exported.
		assertTrue(info, info.contains("Lines: 3 (2 exported)"));
		h.dispose();
	}

	@Test
	public void wordDocumentOpensAsWordAndConverts() throws Exception {
		// An empty file named .docx, overwritten below with a three-paragraph Word document built
		// by POI.
		File f = write("j7.docx", "");
		try (XWPFDocument d = new XWPFDocument(); FileOutputStream out = new FileOutputStream(f)) {
			for (String p : new String[] { "SYNC", "12.34", "Hello there." }) {
				d.createParagraph().createRun().setText(p);
			}
			d.write(out);
		}
		ScriptHandler h = open(f);
		assertEquals(FileType.WORD, h.ctrl.getSrcScript().getType());
		JTable t = convert(h, SubConvertMode.DEFAULT);
		// The three paragraphs read as one triple, so one line results.
		assertEquals(1, t.getRowCount());
		assertEquals("Hello there.", t.getValueAt(0, 4));
		h.dispose();
	}

	@Test
	public void rawScriptViewerListsTheParsedLines() throws Exception {
		ScriptHandler h = open(write("j12.txt", "SYNC\n12.34\nHello there.\nDani\n12.50\nHi.\n"));
		// With the raw script shown, Convert first opens a RawScriptViewer listing the parsed
		// lines.
		options(h, o -> o.setShowRawScript(true));
		SwingUtilities.invokeAndWait(() -> {
			h.modeModel.setSelectedItem(SubConvertMode.DEFAULT);
			h.convert();
		});
		RawScriptViewer v = showing(RawScriptViewer.class);
		JTable raw = find(v, JTable.class);
		// One row per parsed triple: the name in the first column and the dialogue in the last.
		assertEquals(2, raw.getRowCount());
		assertEquals("Dani", raw.getValueAt(1, 0));
		assertEquals("Hi.", raw.getValueAt(1, raw.getColumnCount() - 1));
		// While the viewer is open the conversion has not finished; it completes only after the
		// viewer is disposed.
		assertFalse(h.ctrl.isConverted());
		SwingUtilities.invokeAndWait(v::dispose);
		waitFor(() -> h.ctrl.isConverted() && !busy());
		h.dispose();
	}
}
