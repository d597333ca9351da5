/*
 * Main window of the converter: main builds it on the Swing event thread, registers it as the main
 * frame and opens the first command-line argument, if there is one. open() picks a source script
 * class by file extension, gets a controller for it from the factory and puts a new view container
 * holding the option, script and output views in the centre of the frame. actionPerformed routes
 * menu, combo box and button events. Convert, export and edit commands do nothing until a file has
 * opened, because ctrl stays null until then. The toolbar combo box and each controller share the
 * one modeModel.
 */
package draroMex;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import kiwa.common.GlobalVariables;

import scriptConverter.SubConvertMode;

import simScript.FileSubType;
import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.table.ExcelSourceScript;
import simScript.sourceScript.text.RTFSourceScript;
import simScript.sourceScript.text.TextSourceScript;

import draroMex.controller.AbstractScriptController;
import draroMex.controller.ScriptControllerFactory;
import draroMex.controller.TextScriptController;
import draroMex.view.DefaultScriptViewContainerPanel;
import draroMex.view.text.TextSourceScriptView;

/**
 * The main window of the Script Handler: opens a script, converts it and exports it.
 */
public class ScriptHandler extends JFrame implements ActionListener {
	/**
	 * Null until the first successful open; actionPerformed checks it before any command that
	 * needs a script.
	 */
	protected AbstractScriptController ctrl;
	/**
	 * The panel in the centre of the frame; each open replaces it with a new one.
	 */
	protected DefaultScriptViewContainerPanel container;
	/**
	 * Built as a field initializer, so it exists before the constructor's initComponents builds
	 * cbMode on it.
	 */
	protected DefaultComboBoxModel<SubConvertMode> modeModel = new DefaultComboBoxModel<SubConvertMode>(SubConvertMode.values());

	public ScriptHandler() {
		initComponents();
	}

	public static void main(final String[] args) {
		// Components are created and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ScriptHandler frame = new ScriptHandler();
				// Registered before the optional open below, so it is already set while a
				// command-line file loads.
				GlobalVariables.INSTANCE.setMainFrame(frame);
				frame.setVisible(true);
				// Only the first argument is used; any others are ignored.
				if (args.length > 0) {
					frame.open(new File(args[0]));
				}
			}
		});
	}

	/**
	 * Builds the source script by the file's extension, its controller and the views.
	 */
	public void open(File file) {
		AbstractSourceScript src;
		// The name is lower-cased first, so "SHOW.XLSX" goes to Excel; any name that is neither
		// Excel nor RTF, including one with no extension, is read as plain text.
		try {
			String name = file.getName().toLowerCase();
			if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
				src = new ExcelSourceScript(file);
			} else if (name.endsWith(".rtf")) {
				src = new RTFSourceScript(file);
			} else {
				src = new TextSourceScript(file);
			}
		} catch (Exception e) {
			// Any exception from building the source returns here, before ctrl, container and
			// title change, so the script that was open stays shown.
			JOptionPane.showMessageDialog(this, "Can't open " + file + ":\n" + e, getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		ctrl = ScriptControllerFactory.INSTANCE.createController(src);
		// Null on the first open; later the old panel is removed so its views leave the frame.
		if (container != null) {
			getContentPane().remove(container);
		}
		container = new DefaultScriptViewContainerPanel();
		container.setViewTitle(src.getTitle());
		// getOptionView comes first: the output view needs it, and it clears the mode model.
		container.addOptionPanel(ctrl.getOptionView());
		container.addScriptView(ctrl.getView());
		container.addOutputView(ctrl.getOutputView());
		// A VoiceQ source preselects the VOICEQ mode; for other sources the model keeps whatever
		// selection it has after getOptionView.
		if (src.getSubType() == FileSubType.VOICEQ) {
			modeModel.setSelectedItem(SubConvertMode.VOICEQ);
		}
		ctrl.setConvertModeModel(modeModel);
		// The option panel is brought in line with the selected mode here, whichever mode that is.
		container.updateOptionPanel((SubConvertMode)modeModel.getSelectedItem());
		getContentPane().add(container, BorderLayout.CENTER);
		setTitle("Script Handler - " + src.getTitle());
		// The edit items are enabled only for a text controller, because actionPerformed casts the
		// controller and its source view to text types for them.
		boolean text = ctrl instanceof TextScriptController;
		for (JMenuItem item : new JMenuItem[] { miUndo, miRedo, miCut, miCopy, miPaste, miFind }) {
			item.setEnabled(text);
		}
		miExport.setEnabled(true);
		btnConvert.setEnabled(true);
		// Re-lays out the content pane after the centre component was swapped.
		validate();
		repaint();
	}

	public void convert() {
		ctrl.convert();
		// endConvert runs directly after convert, with a null argument.
		ctrl.endConvert(null);
	}

	/**
	 * Order of the tests matters: Open, Exit and the mode box are handled before the null-ctrl
	 * test, so they work with no script loaded; every branch after it needs a controller.
	 */
	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		if (s == miOpen) {
			FileDialog dlg = new FileDialog(this, "Open", FileDialog.LOAD);
			dlg.setVisible(true);
			if (dlg.getFile() != null) {
				open(new File(dlg.getDirectory(), dlg.getFile()));
			}
		} else if (s == miExit) {
			dispose();
		} else if (s == cbMode) {
			if (container != null) {
				container.updateOptionPanel((SubConvertMode)modeModel.getSelectedItem());
			}
		} else if (ctrl == null) {
			return;
		} else if (s == btnConvert) {
			convert();
		} else if (s == miExport) {
			ctrl.exportFile();
		} else if (s == miFind) {
			((TextScriptController)ctrl).showFindDlg();
		} else {
			// Only the five remaining edit items reach here, and open enables them only for a
			// TextScriptController, whose source view this cast expects.
			TextSourceScriptView v = (TextSourceScriptView)ctrl.getView().getSourceView();
			if (s == miUndo) {
				v.doUndo();
			} else if (s == miRedo) {
				v.doRedo();
			} else if (s == miCut) {
				v.doCut();
			} else if (s == miCopy) {
				v.doCopy();
			} else if (s == miPaste) {
				v.doPaste();
			}
		}
	}

	/**
	 * Export, Convert and all edit items start disabled; open() enables them once a script is
	 * loaded.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		JMenuBar menuBar = new JMenuBar();
		JMenu mnFile = new JMenu("File");
		JMenu mnEdit = new JMenu("Edit");
		JToolBar toolBar = new JToolBar();
		miOpen = new JMenuItem("Open...");
		miExport = new JMenuItem("Export...");
		miExit = new JMenuItem("Exit");
		miUndo = new JMenuItem("Undo");
		miRedo = new JMenuItem("Redo");
		miCut = new JMenuItem("Cut");
		miCopy = new JMenuItem("Copy");
		miPaste = new JMenuItem("Paste");
		miFind = new JMenuItem("Find...");
		cbMode = new JComboBox<SubConvertMode>(modeModel);
		btnConvert = new JButton("Convert");

		setTitle("Script Handler");
		// Closing the window disposes it, just as the Exit item does.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		for (JMenuItem item : new JMenuItem[] { miOpen, miExport, miExit }) {
			mnFile.add(item);
			item.addActionListener(this);
		}
		for (JMenuItem item : new JMenuItem[] { miUndo, miRedo, miCut, miCopy, miPaste, miFind }) {
			mnEdit.add(item);
			item.addActionListener(this);
			item.setEnabled(false);
		}
		miExport.setEnabled(false);
		btnConvert.setEnabled(false);
		menuBar.add(mnFile);
		menuBar.add(mnEdit);
		setJMenuBar(menuBar);
		cbMode.addActionListener(this);
		btnConvert.addActionListener(this);
		toolBar.setFloatable(false);
		// Capping the combo box at its preferred size keeps the toolbar from stretching it across
		// the window.
		cbMode.setMaximumSize(cbMode.getPreferredSize());
		toolBar.add(cbMode);
		toolBar.add(btnConvert);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		setSize(1000, 700);
	}//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	protected JMenuItem miOpen, miExport, miExit, miUndo, miRedo, miCut, miCopy, miPaste, miFind;
	protected JComboBox<SubConvertMode> cbMode;
	protected JButton btnConvert;
	// End of variables declaration//GEN-END:variables
}
