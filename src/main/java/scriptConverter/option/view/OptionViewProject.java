/*
 * Builds the Project tab as five rows, four check boxes and a reset button, and copies four
 * boolean options between the option object and the check boxes. showOptionValue and
 * writeOptionValue form a pair over the same four flags. The getters hand the duplicate-cue box
 * and the reset button to outside code.
 */
package scriptConverter.option.view;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Project tab: raw script viewer, duplicate cues, splitting of the exported lines and the reset of
 * the automatic analysis.
 */
public class OptionViewProject extends ConvertOptionView {

	public OptionViewProject() {
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		bShowRawScript = new JCheckBox("Show raw script");
		bExportDuplicateCues = new JCheckBox("Export duplicate cues");
		bSplitSentences = new JCheckBox("Split sentences");
		bSplitTooLongLines = new JCheckBox("Split too-long lines");
		btnResetAuto = new JButton("Reset automatic analysis");

		addRow(bShowRawScript);
		addRow(bExportDuplicateCues);
		addRow(bSplitSentences);
		addRow(bSplitTooLongLines);
		addRow(btnResetAuto);

		// Only these two controls go into listened, and only the reset button into autoOnly; the
		// other three boxes are read solely by writeOptionValue.
		listened = new AbstractButton[] { bExportDuplicateCues, btnResetAuto };
		autoOnly = new JComponent[] { btnResetAuto };
	}//GEN-END:initComponents

	public String getOptionViewName() {
		return "Project";
	}

	protected void showOptionValue() {
		bShowRawScript.setSelected(option.isShowRawScript());
		bExportDuplicateCues.setSelected(option.isExportDuplicateCues());
		bSplitSentences.setSelected(option.isSplitSentences());
		bSplitTooLongLines.setSelected(option.isSplitTooLongLines());
	}

	/**
	 * Writes the same four flags that showOptionValue reads, so a flag added to only one of the
	 * two methods would not survive a show-then-write cycle.
	 */
	protected void writeOptionValue() {
		option.setShowRawScript(bShowRawScript.isSelected());
		option.setExportDuplicateCues(bExportDuplicateCues.isSelected());
		option.setSplitSentences(bSplitSentences.isSelected());
		option.setSplitTooLongLines(bSplitTooLongLines.isSelected());
	}

	public JCheckBox getBExportDuplicateCues() {
		return bExportDuplicateCues;
	}

	public JButton getBtnResetAuto() {
		return btnResetAuto;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	protected JCheckBox bShowRawScript;
	protected JCheckBox bExportDuplicateCues;
	protected JCheckBox bSplitSentences;
	protected JCheckBox bSplitTooLongLines;
	protected JButton btnResetAuto;
	// End of variables declaration//GEN-END:variables
}
