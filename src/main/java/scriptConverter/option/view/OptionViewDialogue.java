package scriptConverter.option.view;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Dialogue tab: several dialogue lines in one record (automatic analysis) and whether dialogue may
 * hold a timecode.
 */
public class OptionViewDialogue extends ConvertOptionView {

	public OptionViewDialogue() {
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		bMultiLineDialogues = new JCheckBox("Multiple dialogue lines");
		bDialogueCanContainTC = new JCheckBox("Dialogue may contain a timecode");

		addRow(bMultiLineDialogues);
		addRow(bDialogueCanContainTC);

		listened = new AbstractButton[] { bMultiLineDialogues };
		autoOnly = new JComponent[] { bMultiLineDialogues };
	}//GEN-END:initComponents

	public String getOptionViewName() {
		return "Dialogue";
	}

	protected void showOptionValue() {
		bDialogueCanContainTC.setSelected(option.isDialogueCanContainTC());
	}

	protected void writeOptionValue() {
		option.setDialogueCanContainTC(bDialogueCanContainTC.isSelected());
	}

	public JCheckBox getBMultiLineDialogues() {
		return bMultiLineDialogues;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	protected JCheckBox bMultiLineDialogues;
	protected JCheckBox bDialogueCanContainTC;
	// End of variables declaration//GEN-END:variables
}
