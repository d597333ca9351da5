/*
 * Runs the Excel, RTF and VoiceQ export routes from start to finish. Files are built on disk
 * (workbooks with POI, RTF as text), opened through ScriptHandler.open, and ctrl fetches the
 * controller behind the window's script view so it can be cast to its concrete type. Option
 * panels, popup menus and dialogs are driven by clicking buttons found by their text, and results
 * are read from each controller's script as "name tcIn dialogue" strings. Here find returns every
 * match as a list and descends into menus, unlike the single-result find of the text tests.
 */
package draroMex.controller;

import static draroMex.ScriptHandlerTest.*;
import static draroMex.TextJobsTest.busy;
import static draroMex.UiJobsTest.showing;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import scriptConverter.SubConvertMode;
import scriptConverter.option.DefaultConvertOption;
import scriptConverter.parser.textParser.ColorFactory;
import simScript.FieldType;
import simScript.script.FilmedLine;
import simScript.script.Script;
import simScript.sourceScript.table.TableSourceScriptTableModel;
import simScript.writer.file.VQScriptFileWriterCtrl;
import simTimecode.FrameRate;

import kiwa.common.GlobalVariables;

import draroMex.ScriptHandler;
import draroMex.view.DefaultScriptViewContainerPanel;
import draroMex.view.table.ExcelScriptView;
import draroMex.view.table.TableColumnTypeSelectPopupMenu;
import draroMex.view.table.TableRowSelectPopupMenu;
import draroMex.view.text.RTFTypeSelector;
import draroMex.view.text.RTFTypeSelectorDlg;

/**
 * J8 Excel, J9 RTF and J11 export, each from ScriptHandler.open through the controllers.
 */
public class ScriptFileJobsTest {

	/** J8: per sheet, column types from the header popup, select/deselect all, convert. */
	@Test
	public void excelSheetsConvertToTheirOwnViews() throws Exception {
		// A throwaway file from write supplies a fresh temporary folder, and the workbook is
		// placed next to it.
		File f = new File(write("x", "").getParentFile(), "book.xlsx");
		// Two sheets: the first has two rows and the second has one; only the first row of each
		// sheet has a fifth cell.
		String[][][] sheets = { { { "ID1", "DANI", "01:00:01:00", "Hello.", "take 2" }, { "ID2", "LAW", "01:00:05:12", "Hi." } },
				{ { "ID3", "DANI", "01:00:10:00", "Bye.", "x" } } };
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			for (String[][] rows : sheets) {
				// The count is taken before the sheet is added, so the sheets are named Reel 1 and
				// Reel 2.
				Sheet s = wb.createSheet("Reel " + (wb.getNumberOfSheets() + 1));
				for (String[] cells : rows) {
					// Each row goes at the next index, which is the number of rows made so far.
					Row r = s.createRow(s.getPhysicalNumberOfRows());
					for (String c : cells) {
						// getLastCellNum is -1 on an empty row, which max turns into 0; after that
						// it is one past the last cell, the next free column.
						r.createCell(Math.max(0, r.getLastCellNum())).setCellValue(c);
					}
				}
			}
			wb.write(out);
		}
		ScriptHandler h = open(f);
		ExcelScriptController c = (ExcelScriptController)ctrl(h);
		ExcelScriptView v = (ExcelScriptView)c.getView();
		// One sub view per sheet, placed in tabs.
		assertEquals(2, v.getSubViewCount());
		assertTrue(v.getSubViewAt(1).getParent() instanceof JTabbedPane);
		SwingUtilities.invokeAndWait(() -> {
			// Every sheet's sub controller gets the same column types.
			for (SingleScriptTableSubController sub : c.subCtrls) {
				JTable t = sub.getView();
				TableSourceScriptTableModel m = sub.getModel();
				// Columns 1 to 5 are typed in order; the fifth repeats Character, which makes both
				// Character columns invalid.
				String[] types = { "UID", "Character", "TC In", "Dialogue", "Character" };
				for (int col = 1; col <= 5; col++) {
					// Each popup is built for one column and clicked by the item's text.
					click(new TableColumnTypeSelectPopupMenu(sub, m, t, col), types[col - 1]);
				}
				// two Character columns: both invalid, red header
				assertFalse(m.getValidColumnType()[2] || m.getValidColumnType()[5]);
				// Renders the header of column 5 with the value "E"; an invalid type paints it
				// pink.
				Component hd = t.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(t, "E", false, false, 0, 5);
				assertEquals(Color.PINK, hd.getBackground());
				// Retyping column 5 as Extra 01 leaves one Character column, so both columns are
				// valid again.
				click(new TableColumnTypeSelectPopupMenu(sub, m, t, 5), "Extra 01");
				assertTrue(m.getValidColumnType()[2] && m.getValidColumnType()[5]);
				click(new TableRowSelectPopupMenu(sub, m), "Deselect all");
				// Deselect all turns off export for row 0, and Select all turns it back on.
				assertFalse(m.isCellExport(0, 2));
				click(new TableRowSelectPopupMenu(sub, m), "Select all");
				assertTrue(m.isCellExport(0, 2));
			}
			h.convert();
		});
		// The second sheet's converted table is taken before the wait so the condition can watch
		// its row count.
		JTable shown = find(v.getSubViewAt(1).getConvertedView(), JTable.class).get(0);
		// Waits until the first sheet's script exists and the second sheet's table shows its one
		// row.
		waitFor(() -> c.isConverted() && c.subCtrls.get(0).script != null && shown.getRowCount() == 1);
		assertEquals("DANI", shown.getValueAt(0, 1));
		// The UID and Extra columns do not appear; each line gives the name, TC In and dialogue.
		assertEquals("[DANI 01:00:01:00 Hello., LAW 01:00:05:12 Hi.]", lines(c.subCtrls.get(0).script));
		assertEquals("[DANI 01:00:10:00 Bye.]", lines(c.subCtrls.get(1).script));
		// the Timecode tab shows the frame rate found: frames up to 12 give 24 fps
		assertEquals(FrameRate._24, ((DefaultConvertOption)c.getOptionValues()).getFpsType());
		// converted: the Timecode tab's Auto search runs instead of asking to convert first
		SwingUtilities.invokeLater(button(c.optionView, "Auto search")::doClick);
		// A condition that is already true only flushes the event queue, so the queued click has
		// run before the windows are checked.
		waitFor(() -> true);
		for (Window w : Window.getWindows()) {
			// Any showing JDialog fails the test.
			assertFalse("convert first", w instanceof JDialog && w.isShowing());
		}
		h.dispose();
	}

	/** J9: the type selector types paragraphs by style; OK parses; the formatted pane keeps the colours. */
	@Test
	public void rtfTypesByStyleThenConverts() throws Exception {
		// Every paragraph starts with the same reset, so bold is the only difference between names
		// and dialogue.
		String p = "\\pard\\li0\\ri0\\fi0\\ql ";
		// Two bold names, each followed by a dialogue paragraph; the first dialogue holds a
		// comment in parentheses.
		ScriptHandler h = open(write("scene.rtf", "{\\rtf1\\ansi{\\fonttbl{\\f0 Helvetica;}}\\f0\\fs24\n" + p + "\\b DANI\\b0\\par\n"
				+ p + "Hello there. (laughs)\\par\n" + p + "\\b LAW\\b0\\par\n" + p + "Hi.\\par\n}"));
		RTFScriptController c = (RTFScriptController)ctrl(h);
		SwingUtilities.invokeAndWait(() -> click(c.optionView, "Dialogue may contain a timecode"));
		// Convert is queued, not awaited, so the test thread can wait for the selector dialog it
		// opens.
		SwingUtilities.invokeLater(h::convert);
		RTFTypeSelectorDlg dlg = showing(RTFTypeSelectorDlg.class);
		RTFTypeSelector sel = dlg.getMainView();
		SwingUtilities.invokeAndWait(() -> {
			click(sel, "Bold"); // style filter: names differ from dialogue only by bold
			JTextPane orig = find(sel, JTextPane.class).get(0);
			JComboBox<?> type = find(sel, JComboBox.class).get(0);
			// For each pick: click into the original pane at a word, choose a field type and apply
			// it to all.
			for (Object[] pick : new Object[][] { { "DANI", FieldType.CHARNAME }, { "Hello", FieldType.DIALOGUE } }) {
				try {
					String text = orig.getDocument().getText(0, orig.getDocument().getLength());
					// The click lands two pixels inside the box of the word's first character.
					Rectangle r = orig.modelToView2D(text.indexOf((String)pick[0])).getBounds();
					orig.dispatchEvent(new MouseEvent(orig, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				type.setSelectedItem(pick[1]);
				click(sel, "Apply All");
			}
			// the comment keeps its colour though dialogue may hold a timecode; a style filter recolours at once
			assertEquals(ColorFactory.getBackgroud(FieldType.COMMENTS, true), StyleConstants.getBackground(at(sel.getDoc(), "(laughs)")));
			// This Bold click changes the filter and the colours update at once, so Hi. shows the
			// character-name background; the next click sets the filter back before OK.
			click(sel, "Bold");
			assertEquals(ColorFactory.getBackgroud(FieldType.CHARNAME, true), StyleConstants.getBackground(at(sel.getDoc(), "Hi.")));
			click(sel, "Bold");
			click(dlg, "OK");
		});
		waitFor(c::isConverted);
		// tcIn is null because the text holds no timecode.
		assertEquals("[DANI null Hello there., LAW null Hi.]", lines(c.script));
		// The second JTextPane under the RTF view is the formatted one.
		StyledDocument formatted = (StyledDocument)find(c.rtfView, JTextPane.class).get(1).getDocument();
		for (Object[] e : new Object[][] { { "LAW", FieldType.CHARNAME }, { "Hi.", FieldType.DIALOGUE } }) {
			AttributeSet a = at(formatted, (String)e[0]);
			assertEquals(ColorFactory.getForegroud((FieldType)e[1], true), StyleConstants.getForeground(a));
			assertEquals(ColorFactory.getBackgroud((FieldType)e[1], true), StyleConstants.getBackground(a));
		}
		// the reused selector closed by its title bar after Reset keeps the last result
		SwingUtilities.invokeLater(h::convert);
		// The same dialog object appears again for the second convert.
		waitFor(dlg::isShowing);
		SwingUtilities.invokeAndWait(() -> {
			click(sel, "Reset");
			dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
		});
		waitFor(() -> !dlg.isShowing());
		// Also waits for the parse threads to end, so the script check below sees the final state.
		waitFor(() -> !busy());
		assertEquals("[DANI null Hello there., LAW null Hi.]", lines(c.script));
		// The selector is disposed here by the test.
		dlg.dispose();
		h.dispose();
	}

	/** J11: a text script converted by rules, written as VoiceQ, opens as VoiceQ and converts back. */
	@Test
	public void exportedScriptConvertsBackAsVoiceQ() throws Exception {
		// Lower-case sync and a full name are expected back unchanged in the lines below.
		ScriptHandler h = open(write("scene.txt", "sync\n12.34\nHello there.\n\nLawrence\n12.50\nHi.\n"));
		TextScriptController c = (TextScriptController)ctrl(h);
		c.getConvertModeModel().setSelectedItem(SubConvertMode.DEFAULT);
		SwingUtilities.invokeAndWait(h::convert);
		waitFor(c::isConverted);
		// The writer takes its flags from the options the option view currently shows.
		DefaultConvertOption o = (DefaultConvertOption)c.optionView.getOptionValues();
		File out = write("export.txt", "");
		VQScriptFileWriterCtrl w = new VQScriptFileWriterCtrl(null, GlobalVariables.INSTANCE.getConfig());
		w.setOptions(o.isExportFeetFrames(), o.isSplitSentences(), o.isSplitTooLongLines(), o.isAllocTimecodes(), o.isSceneStartTimeUsingHourInfoOnly());
		// Writes the first controller's converted script into the empty export file.
		w.write(c.script, out);

		ScriptHandler h2 = open(out);
		TextScriptController c2 = (TextScriptController)ctrl(h2);
		// The exported file is detected as VoiceQ when it opens.
		assertEquals(SubConvertMode.VOICEQ, c2.getConvertModeModel().getSelectedItem());
		SwingUtilities.invokeAndWait(h2::convert);
		waitFor(c2::isConverted);
		// 12.34 read as MM:SS with hour 0 gives 00:12:34:00.
		assertEquals("[sync 00:12:34:00 Hello there., Lawrence 00:12:50:00 Hi.]", lines(c.script));
		// The round trip gives back the same lines.
		assertEquals(lines(c.script), lines(c2.script));
		h.dispose();
		h2.dispose();
	}

	/** @return the controller of the window's script view */
	static AbstractScriptController ctrl(ScriptHandler h) {
		// Takes the first DefaultScriptViewContainerPanel in the content pane; if there is none,
		// get(0) throws.
		return find(h.getContentPane(), DefaultScriptViewContainerPanel.class).get(0).getScriptView().getController();
	}

	/** @return the attributes of the text's first character in the document */
	static AttributeSet at(StyledDocument d, String text) {
		try {
			// Callers pass text that is in the document; indexOf gives -1 otherwise.
			return d.getCharacterElement(d.getText(0, d.getLength()).indexOf(text)).getAttributes();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** @return each line as "name tcIn dialogue" */
	static String lines(Script s) {
		ArrayList<String> l = new ArrayList<String>();
		for (FilmedLine f : s.getLines()) {
			// Character, TC In and dialogue joined by spaces; a missing value prints as null.
			l.add(f.getCharacter() + " " + f.getTcIn() + " " + f.getDialogue());
		}
		return l.toString();
	}

	/** Clicks the button or menu item with that text, inside sub menus too. */
	static void click(Container c, String text) {
		button(c, text).doClick();
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		// Fails the test when no button has exactly that text.
		throw new AssertionError("no " + text);
	}

	/** @return the components of that type under c, menus' items included, in tree order */
	static <T> ArrayList<T> find(Container c, Class<T> type) {
		ArrayList<T> list = new ArrayList<T>();
		// A JMenu keeps its items in a popup, so getMenuComponents replaces getComponents to reach
		// items inside sub menus.
		for (Component k : c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(k)) {
				list.add(type.cast(k));
			}
			// A match that is a container is searched as well, so nested matches follow their
			// parent in the list.
			if (k instanceof Container) {
				list.addAll(find((Container)k, type));
			}
		}
		return list;
	}
}
