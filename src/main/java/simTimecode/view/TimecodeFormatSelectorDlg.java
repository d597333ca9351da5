/*
 * Edits the format, frame rate, film type and default timecode of a TCFormatPlaceHolderAnalyzer.
 * setAnalyzer copies the analyzer's values into the controls and fills the preview. Each combo
 * change and each edit of the default timecode text rebuilds the preview with a fresh interpretor
 * from the current controls. OK writes all four values back and sets confirmed; Cancel and closing
 * only dispose.
 */
package simTimecode.view;

import javax.swing.table.DefaultTableModel;

import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.TimecodeConstants;
import simTimecode.analyzer.DefaultTCInterpretor;
import simTimecode.analyzer.TCFormatPlaceHolderAnalyzer;

/**
 * Lets the user choose the timecode format, frame rate, film type and default timecode of an
 * analyzer, previewing how each analyzed string is read with the current choices.
 * OK writes the choices into the analyzer.
 */
public class TimecodeFormatSelectorDlg extends javax.swing.JDialog {
	/** frames per foot of the film type combo's items */
	protected static final int[] FILM_TYPES = { TimecodeConstants.FILM_35MM, TimecodeConstants.FILM_16MM };

	/**
	 * Set by setAnalyzer; the OK handler writes into it, so it must be set before OK is pressed.
	 */
	protected TCFormatPlaceHolderAnalyzer analyzer;
	/**
	 * Stays false on Cancel or window close; the caller reads it after the dialog ends to know
	 * whether the analyzer was changed.
	 */
	protected boolean confirmed = false;

	public TimecodeFormatSelectorDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/**
	 * Shows the analyzer's choices and strings.
	 */
	public void setAnalyzer(TCFormatPlaceHolderAnalyzer analyzer) {
		this.analyzer = analyzer;
		// Each change below may fire a listener that runs updatePreview on partly updated
		// controls; the final call below builds the preview from all four values.
		cbFormat.setSelectedItem(analyzer.getFormat());
		cbFps.setSelectedItem(analyzer.getFpsType());
		// Any film type other than 16mm is shown as 35mm; the index follows the order of
		// FILM_TYPES.
		cbFilmType.setSelectedIndex(analyzer.getFilmType() == TimecodeConstants.FILM_16MM ? 1 : 0);
		tfDefaultTC.setText(analyzer.getDefaultTC().toString());
		updatePreview();
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * @return the default timecode typed in, at the chosen frame rate and film type, or null
	 */
	protected Timecode getDefaultTC() {
		// Only a strict HH:MM:SS:FF text with two digits a field parses; "1:00:00:00" gives null.
		Timecode tc = Timecode.parse(tfDefaultTC.getText(), (FrameRate)cbFps.getSelectedItem());
		if (tc != null) {
			tc.setFilmType(FILM_TYPES[cbFilmType.getSelectedIndex()]);
		}
		return tc;
	}

	/**
	 * Fills the preview with each analyzed string and its interpretation; OK needs a valid default
	 * timecode.
	 */
	protected void updatePreview() {
		if (analyzer == null) {
			return;
		}
		Timecode def = getDefaultTC();
		// An unreadable default timecode disables OK and turns the field pink, which keeps a null
		// default from reaching the analyzer through OK.
		btnOK.setEnabled(def != null);
		tfDefaultTC.setBackground(def != null ? java.awt.Color.white : java.awt.Color.pink);
		// While the text is unreadable the analyzer's own default fills the fields the format
		// lacks, so the preview still works.
		DefaultTCInterpretor tci = new DefaultTCInterpretor((String)cbFormat.getSelectedItem(),
				(FrameRate)cbFps.getSelectedItem(), def != null ? def : analyzer.getDefaultTC(),
				FILM_TYPES[cbFilmType.getSelectedIndex()]);
		// A new model each time; for example, with format MM:SS and default 00:00:00:00, the
		// string "12.34" is shown as 00:12:34:00.
		DefaultTableModel m = new DefaultTableModel(new Object[] { "Timecode string", "Interpretation" }, 0);
		for (String s : analyzer.getTimecodeStrings()) {
			Timecode tc = tci.interpret(s);
			m.addRow(new Object[] { s, tc == null ? "(does not fit)" : tc.toString() });
		}
		tblPreview.setModel(m);
	}

	private void initComponents() {
		pnlChoices = new javax.swing.JPanel();
		lblFormat = new javax.swing.JLabel();
		cbFormat = new javax.swing.JComboBox<String>();
		lblFps = new javax.swing.JLabel();
		cbFps = new javax.swing.JComboBox<FrameRate>();
		lblFilmType = new javax.swing.JLabel();
		cbFilmType = new javax.swing.JComboBox<String>();
		lblDefaultTC = new javax.swing.JLabel();
		tfDefaultTC = new javax.swing.JTextField();
		jScrollPane1 = new javax.swing.JScrollPane();
		tblPreview = new javax.swing.JTable();
		pnlButtons = new javax.swing.JPanel();
		btnOK = new javax.swing.JButton();
		btnCancel = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Timecode Format");

		java.awt.event.ActionListener update = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				updatePreview();
			}
		};
		// Two rows of four cells, filled row by row by the label and control pairs added below.
		pnlChoices.setLayout(new java.awt.GridLayout(2, 4, 8, 4));
		lblFormat.setText("Format:");
		cbFormat.setModel(new javax.swing.DefaultComboBoxModel<String>(TCFormatPlaceHolderAnalyzer.FORMATS));
		cbFormat.addActionListener(update);
		lblFps.setText("Frame rate:");
		cbFps.setModel(new javax.swing.DefaultComboBoxModel<FrameRate>(FrameRate.values()));
		cbFps.addActionListener(update);
		lblFilmType.setText("Film type:");
		cbFilmType.setModel(new javax.swing.DefaultComboBoxModel<String>(
				new String[] { "35mm (16 frames/foot)", "16mm (40 frames/foot)" }));
		cbFilmType.addActionListener(update);
		lblDefaultTC.setText("Default timecode:");
		tfDefaultTC.setColumns(11);
		// The preview and the OK state follow every keystroke, insertion or removal.
		tfDefaultTC.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
			public void insertUpdate(javax.swing.event.DocumentEvent e) {
				updatePreview();
			}

			public void removeUpdate(javax.swing.event.DocumentEvent e) {
				updatePreview();
			}

			public void changedUpdate(javax.swing.event.DocumentEvent e) {
				updatePreview();
			}
		});
		pnlChoices.add(lblFormat);
		pnlChoices.add(cbFormat);
		pnlChoices.add(lblFps);
		pnlChoices.add(cbFps);
		pnlChoices.add(lblFilmType);
		pnlChoices.add(cbFilmType);
		pnlChoices.add(lblDefaultTC);
		pnlChoices.add(tfDefaultTC);
		pnlChoices.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
		getContentPane().add(pnlChoices, java.awt.BorderLayout.NORTH);

		jScrollPane1.setViewportView(tblPreview);
		jScrollPane1.setBorder(javax.swing.BorderFactory.createCompoundBorder(
				javax.swing.BorderFactory.createEmptyBorder(0, 8, 0, 8), jScrollPane1.getBorder()));
		jScrollPane1.setPreferredSize(new java.awt.Dimension(560, 300));
		getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

		pnlButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		btnOK.setText("OK");
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOKActionPerformed(evt);
			}
		});
		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		pnlButtons.add(btnOK);
		pnlButtons.add(btnCancel);
		getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);
		// Enter presses OK when it is enabled.
		getRootPane().setDefaultButton(btnOK);

		pack();
		setLocationRelativeTo(getParent());
	}

	private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
		// setDefaultTC also takes the film type from the timecode; the film type is then set again
		// from the same combo, so both agree.
		analyzer.setDefaultTC(getDefaultTC());
		analyzer.setFormat((String)cbFormat.getSelectedItem());
		analyzer.setFpsType((FrameRate)cbFps.getSelectedItem());
		analyzer.setFilmType(FILM_TYPES[cbFilmType.getSelectedIndex()]);
		confirmed = true;
		dispose();
	}

	// Variables declaration
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnOK;
	/**
	 * Item index matches FILM_TYPES.
	 */
	private javax.swing.JComboBox<String> cbFilmType;
	private javax.swing.JComboBox<String> cbFormat;
	private javax.swing.JComboBox<FrameRate> cbFps;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel lblDefaultTC;
	private javax.swing.JLabel lblFilmType;
	private javax.swing.JLabel lblFormat;
	private javax.swing.JLabel lblFps;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JPanel pnlChoices;
	private javax.swing.JTable tblPreview;
	private javax.swing.JTextField tfDefaultTC;
	// End of variables declaration
}
