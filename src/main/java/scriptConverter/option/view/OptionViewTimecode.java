package scriptConverter.option.view;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import simTimecode.FrameRate;
import simTimecode.Timecode;

/**
 * Timecode tab: frame rate (forced or found by the analysis), default timecode, timecodes for
 * lines without one, feet+frames export, scene start, and the timecode format buttons.
 */
public class OptionViewTimecode extends ConvertOptionView {

	public OptionViewTimecode() {
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		bForcedFPS = new JCheckBox("Force frame rate");
		cmbFpsType = new JComboBox<FrameRate>(FrameRate.values());
		lblDefaultTimecode = new JLabel("Default timecode");
		txtDefaultTimecode = new JTextField(9);
		bAllocTimecodes = new JCheckBox("Allocate timecodes to lines without one");
		bExportFeetFrames = new JCheckBox("Export feet+frames");
		bSceneStartTimeUsingHourInfoOnly = new JCheckBox("Scene starts at the hour of its timecode");
		btnShowTCFmtDlg = new JButton("Timecode format...");
		btnAutoSearch = new JButton("Auto search");

		txtDefaultTimecode.setToolTipText("HH:MM:SS:FF");
		addRow(bForcedFPS, cmbFpsType);
		addRow(lblDefaultTimecode, txtDefaultTimecode);
		addRow(bAllocTimecodes);
		addRow(bExportFeetFrames);
		addRow(bSceneStartTimeUsingHourInfoOnly);
		addRow(btnShowTCFmtDlg, btnAutoSearch);

		listened = new AbstractButton[] { btnShowTCFmtDlg, btnAutoSearch };
	}//GEN-END:initComponents

	public String getOptionViewName() {
		return "Timecode";
	}

	protected void showOptionValue() {
		bForcedFPS.setSelected(option.isForcedFPS());
		cmbFpsType.setSelectedItem(option.getFpsType());
		txtDefaultTimecode.setText(option.getDefaultTimecode().toString());
		bAllocTimecodes.setSelected(option.isAllocTimecodes());
		bExportFeetFrames.setSelected(option.isExportFeetFrames());
		bSceneStartTimeUsingHourInfoOnly.setSelected(option.isSceneStartTimeUsingHourInfoOnly());
	}

	/**
	 * A default timecode that does not parse leaves the old one; a new one keeps its frame rate and
	 * film type.
	 */
	protected void writeOptionValue() {
		option.setForcedFPS(bForcedFPS.isSelected());
		option.setFpsType((FrameRate) cmbFpsType.getSelectedItem());
		Timecode old = option.getDefaultTimecode();
		Timecode tc = Timecode.parse(txtDefaultTimecode.getText(), old.getFpsType());
		if (tc != null) {
			tc.setFilmType(old.getFilmType());
			option.setDefaultTimecode(tc);
		}
		option.setAllocTimecodes(bAllocTimecodes.isSelected());
		option.setExportFeetFrames(bExportFeetFrames.isSelected());
		option.setSceneStartTimeUsingHourInfoOnly(bSceneStartTimeUsingHourInfoOnly.isSelected());
	}

	/**
	 * Shows the frame rate found by parsing or analysis.
	 */
	public void setFrameRate(FrameRate fps) {
		cmbFpsType.setSelectedItem(fps);
	}

	public JButton getBtnShowTCFmtDlg() {
		return btnShowTCFmtDlg;
	}

	public JButton getBtnAutoSearch() {
		return btnAutoSearch;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	protected JCheckBox bForcedFPS;
	protected JComboBox<FrameRate> cmbFpsType;
	protected JLabel lblDefaultTimecode;
	protected JTextField txtDefaultTimecode;
	protected JCheckBox bAllocTimecodes;
	protected JCheckBox bExportFeetFrames;
	protected JCheckBox bSceneStartTimeUsingHourInfoOnly;
	protected JButton btnShowTCFmtDlg;
	protected JButton btnAutoSearch;
	// End of variables declaration//GEN-END:variables
}
