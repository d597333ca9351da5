/*
 * A tabbed settings panel for converting text scripts, with five option sub-views: project,
 * character, timecode, dialogue and comments. setOptionValues hands one shared TextConvertOption
 * to every sub-view, and getOptionValues has each sub-view write its edits back into that same
 * object before returning it. Buttons and checkboxes inside the sub-views report to this panel,
 * which forwards them to the controller set through setController. Some actions run at any time;
 * the rest only after the controller reports a finished conversion.
 */
package draroMex.view.text;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import scriptConverter.SubConvertMode;
import scriptConverter.option.ConvertOption;
import scriptConverter.option.TextConvertOption;
import scriptConverter.option.view.OptionViewCharacter;
import scriptConverter.option.view.OptionViewComments;
import scriptConverter.option.view.OptionViewDialogue;
import scriptConverter.option.view.OptionViewProject;
import scriptConverter.option.view.OptionViewTimecode;

import draroMex.ScriptHandlerConstants;
import draroMex.controller.AbstractScriptController;
import draroMex.controller.TextScriptController;
import draroMex.view.AbstractScriptOptionContainerPanel;

import simTimecode.FrameRate;
import simTimecode.Timecode;

public class TextScriptOptionView extends AbstractScriptOptionContainerPanel implements ActionListener, ChangeListener {
	/**
	 * Shared option object, set only by setOptionValues; null until a TextConvertOption has been
	 * passed in.
	 */
	protected TextConvertOption option;
	/**
	 * Typed view of the controller, kept only when it is a TextScriptController; stays null
	 * otherwise, and the handlers that use it then do nothing.
	 */
	protected TextScriptController txtCtrl;

	/** Creates new form TextScriptOptionView */
	public TextScriptOptionView() {
		initComponents();
		// Listeners go on after initComponents, because the sub-views do not exist before it runs.
		optionProject.addActionListener(this);
		optionCharacter.addActionListener(this);
		// Only the character view also reports change events; stateChanged relies on that, since
		// it reads that view alone.
		optionCharacter.addChangeListener(this);
		optionTC.addActionListener(this);
		optionDialogue.addActionListener(this);
		optionComments.addActionListener(this);
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		jTabbedPane1 = new JTabbedPane();
        optionProject = new OptionViewProject();
        optionCharacter = new OptionViewCharacter();
        optionTC = new OptionViewTimecode();
        optionDialogue = new OptionViewDialogue();
        optionComments = new OptionViewComments();

        setLayout(new BorderLayout());

		jTabbedPane1.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		
		// Tab order follows these calls, and each tab title comes from its own sub-view.
		jTabbedPane1.addTab(optionProject.getOptionViewName(), optionProject);
		jTabbedPane1.addTab(optionCharacter.getOptionViewName(), optionCharacter);
		jTabbedPane1.addTab(optionTC.getOptionViewName(), optionTC);
		jTabbedPane1.addTab(optionDialogue.getOptionViewName(), optionDialogue);
		jTabbedPane1.addTab(optionComments.getOptionViewName(), optionComments);

		add(jTabbedPane1, BorderLayout.CENTER);

	}//GEN-END:initComponents

	public void setController(AbstractScriptController ctrl) {
		super.setController(ctrl);
		// The base class still keeps the controller; this cast only adds a text-specific
		// reference.
		if(ctrl instanceof TextScriptController) {
			txtCtrl = (TextScriptController)ctrl;
		}
	}
	public void setOptionValues(ConvertOption values) {
		if (values instanceof TextConvertOption) {
			// The same object goes to all five views, so each view fills its own fields from, and
			// later writes back into, one shared instance.
			option = (TextConvertOption) values;

			optionProject.setOptionValue(option);
			optionCharacter.setOptionValue(option);
			optionTC.setOptionValue(option);
			optionDialogue.setOptionValue(option);
			optionComments.setOptionValue(option);
			
		} else {
			// A non-text option is rejected and the previously stored option is kept.
			System.err.println("ConvertOption is not for Excel format.");
		}
	}
	public ConvertOption getOptionValues() {

		// Each view copies its widget state into the shared option before it is returned, so
		// callers see the current edits.
		optionProject.applyOptionValue();
		optionCharacter.applyOptionValue();
		optionTC.applyOptionValue();
		optionDialogue.applyOptionValue();
		optionComments.applyOptionValue();
		
		return option;
	}

	public void actionPerformed(ActionEvent e) {
		// Any of the six comment-extraction controls sends the whole current rule set, all six
		// flags, in one call.
		if (e.getSource() == optionComments.getExtractComments1CheckBox() 
    			|| e.getSource() == optionComments.getExtractComments2CheckBox()
    			|| e.getSource() == optionComments.getExtractComments3CheckBox()
    			|| e.getSource() == optionComments.getExtractComments4CheckBox()
    			|| e.getSource() == optionComments.getExtractCommentsFromCharacterName()
    			|| e.getSource() == optionComments.getExtractCommentsFromDialogue()) {

    		if(ctrl instanceof TextScriptController) {
    			((TextScriptController)ctrl).extractCommentRuleChanged(
    					optionComments.isExtractCommentsFromCharacterName(), 
    					optionComments.isExtractCommentsFromDialogue(), 
    					optionComments.isExtractComments1(), 
    					optionComments.isExtractComments2(), 
    					optionComments.isExtractComments3(), 
    					optionComments.isExtractComments4()
    					);
    		}
			// Returning here keeps these events away from the conversion gate below.
			return;
		}

		// This handler, the reset and the character-list handlers run whether or not a conversion
		// has happened.
		if(e.getSource()==optionDialogue.getBMultiLineDialogues()) {
			if(txtCtrl!=null) txtCtrl.setAutoAnalyzerAllowMultipleDialogueLines(optionDialogue.getBMultiLineDialogues().isSelected());
			return;
		}
    	if(e.getSource()==optionProject.getBtnResetAuto()) {
    		if(txtCtrl!=null) txtCtrl.resetAnalyzer();
    		return;
    	}
		if(e.getSource()==optionCharacter.getBtnShowCharList()) {
			if(txtCtrl!=null) txtCtrl.showCharNameList();
			return;
		}
		
		// The timecode and export actions need a finished conversion; otherwise the user is told
		// to convert first.
		if (ctrl.isConverted()) {
			if (e.getSource() == optionTC.getBtnShowTCFmtDlg()) {
				// Returns true only when the format dialog was accepted, and only then is the
				// default timecode rebuilt.
				if (ctrl.showTCFormatDlg(ctrl.isFirstConvert(), false)) {
					// The analyzer's default timecode gets the analyzer's fps and film types
					// before it is stored in the option.
					Timecode tc = ctrl.getTimecodeAnalyzer().getDefaultTC();
					tc.setFpsType(ctrl.getTimecodeAnalyzer().getFpsType());
					tc.setFilmType(ctrl.getTimecodeAnalyzer().getFilmType());
					option.setDefaultTimecode(tc);
					// Pushing the option back into all views refreshes the timecode tab with the
					// new default.
					setOptionValues(option);
					ctrl.setFirstConvert(false);
				}
			}
			
			if (e.getSource() == optionTC.getBtnAutoSearch()) {
				ctrl.analyzeTCFormat(true);
				ctrl.setFirstConvert(false);
			}
			// Export of duplicate cues follows the checkbox state, cast directly to the text
			// controller.
			if(e.getSource()==optionProject.getBExportDuplicateCues()) {
				((TextScriptController)ctrl).setProtoolsExport(optionProject.getBExportDuplicateCues().isSelected());
			}
		}else {
			JOptionPane.showMessageDialog( (Component)e.getSource(),
					ScriptHandlerConstants.getString("MsgConvertFirst"));
		}
	}

	public void setFrameRate(FrameRate fps) {
		optionTC.setFrameRate(fps);
	}
	/**
	 * Every sub-view gets the mode, so each can adapt its controls to it.
	 */
	public void updateOptionPanel(SubConvertMode mode) {
		optionProject.setConvertMode(mode);
		optionCharacter.setConvertMode(mode);
        optionComments.setConvertMode(mode);
		optionTC.setConvertMode(mode);
		optionDialogue.setConvertMode(mode);
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private JTabbedPane jTabbedPane1;
    private OptionViewCharacter optionCharacter;
    private OptionViewComments optionComments;
    private OptionViewDialogue optionDialogue;
    private OptionViewProject optionProject;
    private OptionViewTimecode optionTC;
	// End of variables declaration//GEN-END:variables

	public void stateChanged(ChangeEvent e) {
		// Sends the character view's current range maximum on every change event, once a text
		// controller is present.
		if(txtCtrl!=null) {
			txtCtrl.setCharNameRangeMax(optionCharacter.getCharNameRangeMax());
		}
	}
}
