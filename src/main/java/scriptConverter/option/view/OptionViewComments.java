/*
 * Comments tab of the converter options, with six check boxes that mirror six flags of
 * DefaultConvertOption. showOptionValue copies the kept option into the boxes, and
 * writeOptionValue copies the boxes back through the public is* methods. Every box is listed in
 * listened, so a listener added with addActionListener hears each toggle. None are in autoOnly, so
 * setConvertMode leaves this tab enabled in every mode.
 */
package scriptConverter.option.view;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Comments tab: which bracket pairs hold comments and whether comments are taken out of names and
 * of dialogue.
 */
public class OptionViewComments extends ConvertOptionView {

	public OptionViewComments() {
		initComponents();
	}

	/**
	 * Builds three rows, top to bottom, under the base class's row panel.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		lblBrackets = new JLabel("Comments in");
		extractComments1CheckBox = new JCheckBox("( )");
		extractComments2CheckBox = new JCheckBox("{ }");
		extractComments3CheckBox = new JCheckBox("[ ]");
		extractComments4CheckBox = new JCheckBox("< >");
		extractCommentsFromCharacterName = new JCheckBox("Extract comments from character names");
		extractCommentsFromDialogue = new JCheckBox("Extract comments from dialogue");

		// The four bracket boxes follow the option's numbering: ( ) is 1, { } is 2, [ ] is 3 and <
		// > is 4.
		addRow(lblBrackets, extractComments1CheckBox, extractComments2CheckBox, extractComments3CheckBox,
				extractComments4CheckBox);
		addRow(extractCommentsFromCharacterName);
		addRow(extractCommentsFromDialogue);

		// Filled here, within the constructor, so it is complete before any caller can add a
		// listener.
		listened = new AbstractButton[] { extractComments1CheckBox, extractComments2CheckBox,
				extractComments3CheckBox, extractComments4CheckBox, extractCommentsFromCharacterName,
				extractCommentsFromDialogue };
	}//GEN-END:initComponents

	public String getOptionViewName() {
		return "Comments";
	}

	/**
	 * Needs a non-null option, since it is reached through setOptionValue, which stores the option
	 * first.
	 */
	protected void showOptionValue() {
		extractComments1CheckBox.setSelected(option.isExtractComments1());
		extractComments2CheckBox.setSelected(option.isExtractComments2());
		extractComments3CheckBox.setSelected(option.isExtractComments3());
		extractComments4CheckBox.setSelected(option.isExtractComments4());
		extractCommentsFromCharacterName.setSelected(option.isExtractCommentsFromCharacterName());
		extractCommentsFromDialogue.setSelected(option.isExtractCommentsFromDialogue());
	}

	/**
	 * Writes the live state of the boxes into the kept option, so the option changes only when
	 * applyOptionValue runs.
	 */
	protected void writeOptionValue() {
		option.setExtractComments1(isExtractComments1());
		option.setExtractComments2(isExtractComments2());
		option.setExtractComments3(isExtractComments3());
		option.setExtractComments4(isExtractComments4());
		option.setExtractCommentsFromCharacterName(isExtractCommentsFromCharacterName());
		option.setExtractCommentsFromDialogue(isExtractCommentsFromDialogue());
	}

	/**
	 * The boxes are exposed so that callers can react to or change single boxes outside the
	 * show/write cycle.
	 */
	public JCheckBox getExtractComments1CheckBox() {
		return extractComments1CheckBox;
	}

	public JCheckBox getExtractComments2CheckBox() {
		return extractComments2CheckBox;
	}

	public JCheckBox getExtractComments3CheckBox() {
		return extractComments3CheckBox;
	}

	public JCheckBox getExtractComments4CheckBox() {
		return extractComments4CheckBox;
	}

	public JCheckBox getExtractCommentsFromCharacterName() {
		return extractCommentsFromCharacterName;
	}

	public JCheckBox getExtractCommentsFromDialogue() {
		return extractCommentsFromDialogue;
	}

	/**
	 * These read the boxes, not the option; until applyOptionValue runs, they may differ from the
	 * option's values.
	 */
	public boolean isExtractComments1() {
		return extractComments1CheckBox.isSelected();
	}

	public boolean isExtractComments2() {
		return extractComments2CheckBox.isSelected();
	}

	public boolean isExtractComments3() {
		return extractComments3CheckBox.isSelected();
	}

	public boolean isExtractComments4() {
		return extractComments4CheckBox.isSelected();
	}

	public boolean isExtractCommentsFromCharacterName() {
		return extractCommentsFromCharacterName.isSelected();
	}

	public boolean isExtractCommentsFromDialogue() {
		return extractCommentsFromDialogue.isSelected();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	protected JLabel lblBrackets;
	protected JCheckBox extractComments1CheckBox;
	protected JCheckBox extractComments2CheckBox;
	protected JCheckBox extractComments3CheckBox;
	protected JCheckBox extractComments4CheckBox;
	/**
	 * These two JCheckBox fields share their names with the boolean fields of DefaultConvertOption
	 * they mirror.
	 */
	protected JCheckBox extractCommentsFromCharacterName;
	protected JCheckBox extractCommentsFromDialogue;
	// End of variables declaration//GEN-END:variables
}
