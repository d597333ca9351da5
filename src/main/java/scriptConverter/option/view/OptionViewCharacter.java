package scriptConverter.option.view;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

/**
 * Character tab: the longest character name the automatic analysis takes, the character list of
 * that analysis and whether a name may hold a timecode.
 */
public class OptionViewCharacter extends ConvertOptionView {

	public OptionViewCharacter() {
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		lblCharNameRangeMax = new JLabel("Name length limit");
		spnCharNameRangeMax = new JSpinner(new SpinnerNumberModel(20, 1, 200, 1));
		bCharNameCanContainTC = new JCheckBox("Name may contain a timecode");
		btnShowCharList = new JButton("Character list...");

		addRow(lblCharNameRangeMax, spnCharNameRangeMax);
		addRow(bCharNameCanContainTC);
		addRow(btnShowCharList);

		listened = new AbstractButton[] { btnShowCharList };
		autoOnly = new JComponent[] { lblCharNameRangeMax, spnCharNameRangeMax, btnShowCharList };
	}//GEN-END:initComponents

	public String getOptionViewName() {
		return "Character";
	}

	protected void showOptionValue() {
		bCharNameCanContainTC.setSelected(option.isCharNameCanContainTC());
	}

	protected void writeOptionValue() {
		option.setCharNameCanContainTC(bCharNameCanContainTC.isSelected());
	}

	/**
	 * The listener hears every change of the name length limit.
	 */
	public void addChangeListener(ChangeListener listener) {
		spnCharNameRangeMax.addChangeListener(listener);
	}

	public int getCharNameRangeMax() {
		return (Integer) spnCharNameRangeMax.getValue();
	}

	public JButton getBtnShowCharList() {
		return btnShowCharList;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	protected JLabel lblCharNameRangeMax;
	protected JSpinner spnCharNameRangeMax;
	protected JCheckBox bCharNameCanContainTC;
	protected JButton btnShowCharList;
	// End of variables declaration//GEN-END:variables
}
