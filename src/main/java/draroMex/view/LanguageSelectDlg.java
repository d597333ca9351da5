/*
 * Implements a language picker dialog: the user chooses a language in a combo box, reads
 * caller-supplied preview text, and may make the chosen language the default. A caller constructs
 * it, can preset the selection with setSelectedLanguageCode and the text with setPreviewText,
 * shows it, and once it closes reads isConfirmed and getSelectedLanguageCode. OK sets confirmed
 * before disposing; Cancel only disposes. The window size is restored from the global
 * configuration's "ui" section during construction and written back when the window is closed from
 * its frame.
 */
package draroMex.view;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import kiwa.common.ConfigurationFile;
import kiwa.common.GlobalVariables;
import kiwa.common.Language;

import kiwaui.common.LanguageSelectComboBox;
import kiwaui.window.RememberSize;
import kiwaui.window.RememberSizeUtil;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import draroMex.ScriptHandlerConstants;

public class LanguageSelectDlg extends JDialog implements RememberSize {

	/**
	 * Only the OK handler sets this to true, so it stays false after Cancel or after closing from
	 * the window frame, letting callers tell an accepted choice from a dismissed one.
	 */
	protected boolean confirmed;

	private JButton btnCancel;
	private JButton btnOK;
	private JButton btnSetDef;
	private JButton btnToDef;
	private LanguageSelectComboBox cbLanguage;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JTextArea txtPreview;

	/**
	 * The reset button gets a label naming the current default in upper case, so a default code of
	 * "de" adds " (DE)". This replaces the plain label set in initComponents.
	 */
	public LanguageSelectDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		btnToDef.setText(ScriptHandlerConstants.getString("LanDlgToDef")
				+ " (" + Language.getDefaultLanguageCode().toUpperCase() + ")");

		confirmed = false;
		// This runs after pack() in initComponents, so the stored size replaces the packed size.
		loadAndSetSize(GlobalVariables.INSTANCE.getConfig(), "ui");
	}

	private void initComponents() {
		cbLanguage = new LanguageSelectComboBox();
		jLabel1 = new JLabel();
		btnSetDef = new JButton();
		jScrollPane1 = new JScrollPane();
		txtPreview = new JTextArea();
		btnOK = new JButton();
		btnCancel = new JButton();
		btnToDef = new JButton();

		// Closing from the frame disposes the dialog without touching confirmed, which therefore
		// keeps the value set above.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setLocationByPlatform(true);
		// windowClosing fires only for a close request from the window frame; the dispose() calls
		// in OK and Cancel do not raise it, so only this path saves the size.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		cbLanguage.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		cbLanguage.setMinimumSize(new java.awt.Dimension(160, 27));
		cbLanguage.setPreferredSize(new java.awt.Dimension(160, 27));

		jLabel1.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		// The same bundle supplies every button and label text in this dialog.
		ResourceBundle bundle = ResourceBundle.getBundle("draroMex/resources");
		jLabel1.setText(bundle.getString("LanDlgLbl"));

		btnSetDef.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		btnSetDef.setText(bundle.getString("LanDlgSetDef"));
		btnSetDef.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSetDefActionPerformed(evt);
			}
		});

		txtPreview.setColumns(20);
		txtPreview.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		txtPreview.setRows(5);
		jScrollPane1.setViewportView(txtPreview);

		btnOK.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		btnOK.setText(bundle.getString("ok"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOKActionPerformed(evt);
			}
		});

		btnCancel.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		btnCancel.setText(bundle.getString("cancel"));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		btnToDef.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 10));
		// This plain label is temporary; the constructor and btnSetDefActionPerformed overwrite it
		// with one that includes the default code.
		btnToDef.setText(bundle.getString("LanDlgToDef"));
		btnToDef.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnToDefActionPerformed(evt);
			}
		});

		// The label, combo and the two default buttons share the top row, and the combo takes the
		// row's spare width. The preview area stretches in both directions (maximum
		// Short.MAX_VALUE), and Cancel and OK sit right-aligned beneath it.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.add(layout
										.createParallelGroup(
												GroupLayout.TRAILING)
										.add(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 390,
												Short.MAX_VALUE)
										.add(layout.createSequentialGroup()
												.add(btnCancel)
												.addPreferredGap(
														LayoutStyle.UNRELATED)
												.add(btnOK)).add(
												layout.createSequentialGroup()
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(jLabel1)
														.add(3, 3, 3)
														.add(cbLanguage,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(btnSetDef)
														.addPreferredGap(
																LayoutStyle.RELATED)
														.add(btnToDef)))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(jLabel1)
								.add(cbLanguage,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(btnSetDef).add(btnToDef))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 130,
								Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(btnOK).add(btnCancel))
						.addContainerGap()));

		pack();
	}

	/**
	 * The flag is set before dispose() so it is already true when a modal setVisible call returns
	 * to the caller.
	 */
	private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
		confirmed = true;
		dispose();
	}

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	/**
	 * This only moves the combo to the stored default; the default itself and confirmed stay
	 * unchanged.
	 */
	private void btnToDefActionPerformed(java.awt.event.ActionEvent evt) {
		cbLanguage.setSelectedLanguageByCode(Language.getDefaultLanguageCode());
	}

	/**
	 * Saves the combo's current choice as the default through Language, then rebuilds the reset
	 * label so its suffix shows the new code. The dialog stays open and confirmed is not changed.
	 */
	private void btnSetDefActionPerformed(java.awt.event.ActionEvent evt) {
		Language.setDefaultLanguageCode(cbLanguage.getSelectedLanguageCode());
		btnToDef.setText(ScriptHandlerConstants.getString("LanDlgToDef")
				+ " (" + Language.getDefaultLanguageCode().toUpperCase() + ")");
	}

	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		saveSize(GlobalVariables.INSTANCE.getConfig(), "ui");
	}

	/**
	 * Opens the dialog on the event thread with a fresh owner frame. Closing it from the frame
	 * both saves the size, through the listener from initComponents, and ends the JVM.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				LanguageSelectDlg dialog = new LanguageSelectDlg(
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
		return "languageSelectDlg";
	}

	/**
	 * Get the default width for this window.
	 * 
	 * @return Default width
	 */
	public int getDefaultWidth() {
		return 480;
	}

	/**
	 * Get the default height for this window.
	 * 
	 * @return Default height
	 */
	public int getDefaultHeight() {
		return 320;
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
		this.setSize(d);
	}


	/**
	 * This is true only if OK was pressed, so read it after the dialog has closed.
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Get language code selected in this dialog. See <code>Language</code> class
	 * for more information.
	 * 
	 * @return Language code
	 */
	public String getSelectedLanguageCode() {
		return cbLanguage.getSelectedLanguageCode();
	}

	/**
	 * Set the selected language code. See <code>Language</code> class for more
	 * information.
	 * 
	 * @param lanCode
	 *            Language code
	 */
	public void setSelectedLanguageCode(String lanCode) {
		cbLanguage.setSelectedLanguageByCode(lanCode);
	}

	/**
	 * Set new preview (example) text.
	 * 
	 * @param txt
	 *            new text
	 */
	public void setPreviewText(String txt) {
		// A null argument becomes empty text, which clears the preview.
		if (txt == null) {
			txt = "";
		}
		txtPreview.setText(txt);
		// Putting the caret at 0 keeps the start of long text in view in the scroll pane.
		txtPreview.setCaretPosition(0);
	}
}
