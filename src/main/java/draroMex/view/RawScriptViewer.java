/*
 * Shows the lines of a RawScript in a table and can write them to a UTF-8 text file. A caller
 * hands the script to setRawScript, which swaps the placeholder table model for a
 * RawScriptTableModel and sizes the columns. The save button reads the same stored script. The
 * window size is restored from the global configuration's "ui" section during construction and
 * saved when the window is closed from its frame.
 */
package draroMex.view;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import kiwa.common.ConfigurationFile;
import kiwa.common.FileIO;
import kiwa.common.GlobalVariables;
import kiwa.common.StringUtil;

import kiwaui.window.RememberSize;
import kiwaui.window.RememberSizeUtil;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;
import simScript.rawScript.RawScriptTableModel;

public class RawScriptViewer extends javax.swing.JDialog implements RememberSize {

	/**
	 * This is assigned only by setRawScript with a non-null value; the save handler reads it.
	 */
	protected RawScript script;

	private javax.swing.JButton btnSave;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable tblView;

	public RawScriptViewer(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		loadAndSetSize(GlobalVariables.INSTANCE.getConfig(), "ui");
	}

	/**
	 * A null argument returns at once, leaving any earlier script and table model in place.
	 */
	public void setRawScript(RawScript rs) {
		if (rs == null) {
			return;
		}

		script = rs;
		RawScriptTableModel m = new RawScriptTableModel(rs);
		tblView.setModel(m);
		// Widths are applied after the model is installed, because the columns exist only once the
		// new model is set.
		RawScriptTableModel.adjustCellWidths(tblView, m, 16);
	}

	private void initComponents() {
		jScrollPane1 = new javax.swing.JScrollPane();
		tblView = new javax.swing.JTable();
		btnSave = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setLocationByPlatform(true);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		tblView.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		// An empty four-by-four placeholder that setRawScript replaces.
		tblView.setModel(new javax.swing.table.DefaultTableModel(
			new Object[][] { { null, null, null, null },
					{ null, null, null, null },
					{ null, null, null, null }, { null, null, null, null } },
			new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// With auto-resize off, columns keep their set widths and the scroll pane scrolls sideways
		// instead of squeezing them.
		tblView.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		tblView.setGridColor(java.awt.Color.lightGray);
		jScrollPane1.setViewportView(tblView);

		btnSave.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		ResourceBundle bundle = ResourceBundle.getBundle("draroMex/resources");
		btnSave.setText(bundle.getString("saveRawScript"));
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The table takes all spare space, and the save button sits right-aligned below it.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.add(layout
										.createParallelGroup(
												GroupLayout.TRAILING)
										.add(btnSave)
										.add(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 520,
												Short.MAX_VALUE))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 407,
								Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(btnSave)
						.addContainerGap()));

		pack();
	}

	/**
	 * Only frame close requests reach here, so this is where the size is stored.
	 */
	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		saveSize(GlobalVariables.INSTANCE.getConfig(), "ui");
	}

	/**
	 * Proposes a name built from "RawScript_" and the script title, with its extension replaced by
	 * txt. It returns without writing when the file dialog is cancelled, because getFile is then
	 * null. A chosen name with no extension gets ".txt" appended.
	 */
	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
		FileDialog dlg = new FileDialog(GlobalVariables.INSTANCE.getMainFrame(), "Save Raw Script File", FileDialog.SAVE);
		String defFilename = "RawScript_" + script.getTitle();
		defFilename = FileIO.replaceExtension(defFilename, "txt");
		dlg.setFile(defFilename);
		dlg.setVisible(true);
		if (dlg.getFile() == null) {
			return;
		}

		String filename = dlg.getDirectory() + dlg.getFile();
		String ext = FileIO.getFileExtension(filename);
		if (StringUtil.isNullOrEmpty(ext)) {
			filename = filename + ".txt";
		}

		try {
			// Each line becomes a 1-based number, the character name and the trimmed dialogue on
			// its own line. Index 0 with character "A" and dialogue " Hi " gives "1. A\nHi\n".
			StringBuffer b = new StringBuffer(8192);
			for (int i = 0; i < script.getNumberOfLines(); i++) {
				b.append("" + (i + 1) + ". ");
				RawScriptLine l = script.getLine(i);
				b.append(l.getCharacterName());
				b.append("\n");
				b.append(l.getDialogue().trim());
				b.append("\n");
			}

			// The finally block closes the writer even if write or flush throws.
			BufferedWriter w = FileIO.openForWrite(filename, "UTF-8");
			try {
				w.write(b.toString());
				w.flush();
			} finally {
				w.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "Can't save " + filename + ":\n" + ex, getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Opens the viewer on the event thread with an empty placeholder table. Closing it from the
	 * frame saves the size and ends the JVM.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				RawScriptViewer dialog = new RawScriptViewer(
						new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Get the name of this window.
	 * 
	 * @return Window name
	 */
	public String getWindowName() {
		return "RawScriptViewer";
	}

	/**
	 * Get the default width for this window.
	 * 
	 * @return Default width
	 */
	public int getDefaultWidth() {
		return 640;
	}

	/**
	 * Get the default height for this window.
	 * 
	 * @return Default height
	 */
	public int getDefaultHeight() {
		return 480;
	}

	/**
	 * Save the current size to the given configuration under the given section.
	 * 
	 * @param cfg
	 *            Configuration
	 * @param uiSection
	 *            Section for the UI values
	 */
	public void saveSize(ConfigurationFile cfg, String uiSection) {
		// The dialog's current width and height are what get stored.
		RememberSizeUtil.saveSize(this, cfg, uiSection, getWidth(), getHeight());
	}

	/**
	 * Load the size from the given configuration and apply it to this window.
	 * 
	 * @param cfg
	 *            Configuration
	 * @param uiSection
	 *            Section for the UI values
	 */
	public void loadAndSetSize(ConfigurationFile cfg, String uiSection) {
		Dimension d = RememberSizeUtil.loadSize(this, cfg, uiSection);
		// This runs after pack() in the constructor, so the stored size replaces the packed size.
		this.setSize(d);
	}
}
