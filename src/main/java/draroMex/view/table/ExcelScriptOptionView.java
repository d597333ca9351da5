/*
 * Hosts the Excel conversion options as five tabbed sub-panels (project, character, timecode,
 * dialogue, comments) and links them to the script controller. setOptionValues hands one
 * ExcelConvertOption to every sub-panel. getOptionValues has each sub-panel write its widget state
 * back into that same object and returns it, so it yields whatever was last passed to
 * setOptionValues, or null before any call. The constructor registers this panel as action
 * listener on all five sub-panels and as change listener on the character panel. actionPerformed
 * and stateChanged then route each event, by its source, to the controller given through
 * setController.
 */
package draroMex.view.table;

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
import scriptConverter.option.ExcelConvertOption;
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

/**
 * Excelフォーマットにおいて表示するオプションパネルです。
 * 
 */
public class ExcelScriptOptionView extends AbstractScriptOptionContainerPanel implements ActionListener, ChangeListener {
	/**
	 * The object last accepted by setOptionValues; every sub-panel reads from and writes into this
	 * one instance.
	 */
	protected ExcelConvertOption option;

	/**
	 * Typed reference to the controller, assigned only when setController receives a
	 * TextScriptController; the text-only handlers below skip their call while it is null.
	 */
	protected TextScriptController txtCtrl;

	/**
	 * コントローラを設定します。くわしくは親メソッドの説明を参照してください。
	 * <p>
	 * TextScriptControllerの場合は、そのオブジェクトを格納します。
	 *
	 * @param ctrl このOption Viewに渡されたController
	 */
	@Override
	public void setController(AbstractScriptController ctrl) {
		super.setController(ctrl);
		// The general controller goes to the parent first; this cast only adds a typed reference
		// for calls that exist on TextScriptController.
		if (ctrl instanceof TextScriptController) {
			txtCtrl = (TextScriptController) ctrl;
		}
	}

	/**
	 * 設定値を各Viewに反映します。Excel用の設定値でない場合はエラーを出力します。
	 * 
	 * @param values ConvertOption
	 */
	@Override
	public void setOptionValues(ConvertOption values) {
		// Anything other than an ExcelConvertOption, null included, leaves option and every
		// sub-panel unchanged and only prints a message to standard error.
		if (values instanceof ExcelConvertOption) {
			option = (ExcelConvertOption) values;
			optionProject.setOptionValue(option);
			optionCharacter.setOptionValue(option);
			optionTC.setOptionValue(option);
			optionDialogue.setOptionValue(option);
			optionComments.setOptionValue(option);
		} else {
			System.err.println("ConvertOption is not for Excel format.");
		}
	}

	/**
	 * Viewから値を読み取ります。 setOptionValues(ConvertOption)で設定された値と必ずしも同一とは限りません。
	 * 
	 * @return ConvertOption
	 */
	@Override
	public ConvertOption getOptionValues() {
		// The sub-panels write into the object given to setOptionValues, so the returned value is
		// that same instance with the user's edits applied, not a copy.
		optionProject.applyOptionValue();
		optionCharacter.applyOptionValue();
		optionTC.applyOptionValue();
		optionDialogue.applyOptionValue();
		optionComments.applyOptionValue();
		return option;
	}

	public void actionPerformed(ActionEvent e) {
		// Any of the six comment-extraction controls sends all six current flags to the controller
		// together. The return keeps the conversion guard and the later branches from running for
		// these sources.
		if (e.getSource() == optionComments.getExtractComments1CheckBox() ||
				e.getSource() == optionComments.getExtractComments2CheckBox() ||
				e.getSource() == optionComments.getExtractComments3CheckBox() ||
				e.getSource() == optionComments.getExtractComments4CheckBox() ||
				e.getSource() == optionComments.getExtractCommentsFromCharacterName() ||
				e.getSource() == optionComments.getExtractCommentsFromDialogue()) {
			// Tests ctrl itself rather than txtCtrl; only a text controller receives the rule
			// change.
			if (ctrl instanceof TextScriptController) {
				((TextScriptController) ctrl).extractCommentRuleChanged(optionComments.isExtractCommentsFromCharacterName(), optionComments.isExtractCommentsFromDialogue(), optionComments.isExtractComments1(), optionComments.isExtractComments2(),
						optionComments.isExtractComments3(), optionComments.isExtractComments4());
			}
			return;
		}

		// 1つの台詞セルに複数のセリフを入れる
		if (e.getSource() == optionDialogue.getBMultiLineDialogues()) {
			// This handler and the next two work before any conversion has run, which is why they
			// sit above the isConverted guard and return early.
			if (txtCtrl != null) {
				txtCtrl.setAutoAnalyzerAllowMultipleDialogueLines(optionDialogue.getBMultiLineDialogues().isSelected());
			}
			return;
		}

		// 自動処理の初期化
		if (e.getSource() == optionProject.getBtnResetAuto()) {
			if (txtCtrl != null) {
				txtCtrl.resetAnalyzer();
			}
			return;
		}

		// リストを表示
		if (e.getSource() == optionCharacter.getBtnShowCharList()) {
			if (txtCtrl != null) {
				txtCtrl.showCharNameList();
			}
			return;
		}

		// The sources still unhandled here (timecode format, timecode auto search, duplicate-cue
		// export) need a finished conversion; before one, a message dialog anchored on the clicked
		// component appears and nothing else happens.
		if (ctrl.isConverted() == false) {
			JOptionPane.showMessageDialog((Component) e.getSource(), ScriptHandlerConstants.getString("MsgConvertFirst"));
			return;
		}

		// タイムコードの書式を指定
		if (e.getSource() == optionTC.getBtnShowTCFmtDlg()) {
			// Only when the dialog returns true is the analyzer's default timecode stamped with
			// the analyzer's fps and film type, stored in option and pushed back through
			// setOptionValues so every tab shows it.
			if (ctrl.showTCFormatDlg(ctrl.isFirstConvert(), false)) {
				Timecode tc = ctrl.getTimecodeAnalyzer().getDefaultTC();
				tc.setFpsType(ctrl.getTimecodeAnalyzer().getFpsType());
				tc.setFilmType(ctrl.getTimecodeAnalyzer().getFilmType());
				option.setDefaultTimecode(tc);
				setOptionValues(option);
				// Clearing the first-convert flag here and after auto search means the next format
				// dialog is opened with isFirstConvert false.
				ctrl.setFirstConvert(false);
			}
		}

		// タイムコードを自動的に選別
		if (e.getSource() == optionTC.getBtnAutoSearch()) {
			ctrl.analyzeTCFormat(true);
			ctrl.setFirstConvert(false);
		}

		if (e.getSource() == optionProject.getBExportDuplicateCues()) {
			if (txtCtrl != null) {
				txtCtrl.setProtoolsExport(optionProject.getBExportDuplicateCues().isSelected());
			}
		}
	}

	/**
	 * タイムコード設定Viewにフレームレートを設定します。
	 * 
	 * @param fps フレームレート
	 */
	public void setFrameRate(FrameRate fps) {
		optionTC.setFrameRate(fps);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * draroMex.view.AbstractScriptOptionContainerPanel#updateOptionPanel
	 * (scriptConverter.SubConvertMode)
	 */
	@Override
	public void updateOptionPanel(SubConvertMode mode) {
		optionProject.setConvertMode(mode);
		optionCharacter.setConvertMode(mode);
		optionComments.setConvertMode(mode);
		optionTC.setConvertMode(mode);
		optionDialogue.setConvertMode(mode);
	}

	/**
	 * キャラクター名の範囲の最大値をコントローラに設定します。
	 * 
	 */
	public void stateChanged(ChangeEvent e) {
		// Only the character panel is registered as a change source, so any change event forwards
		// its current name-range maximum to a text controller.
		if(txtCtrl!=null){
			txtCtrl.setCharNameRangeMax(optionCharacter.getCharNameRangeMax());
		}
	}

	public ExcelScriptOptionView() {
		// initComponents must run first, since it creates the sub-panels that the listener
		// registrations below dereference.
		initComponents();
		optionProject.addActionListener(this);
		optionCharacter.addActionListener(this);
		//名前の長さ
		optionCharacter.addChangeListener(this);
		optionTC.addActionListener(this);
		optionDialogue.addActionListener(this);
		optionComments.addActionListener(this);
	}

	// GEN-BEGIN:initComponents
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		jTabbedPane1 = new JTabbedPane();
		optionProject = new OptionViewProject();
		optionCharacter = new OptionViewCharacter();
		optionTC = new OptionViewTimecode();
		optionDialogue = new OptionViewDialogue();
		optionComments = new OptionViewComments();

		//======== this ========
		setLayout(new BorderLayout());

		//======== jTabbedPane1 ========
		{
			jTabbedPane1.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
			// Tabs appear in add order, each titled by its sub-panel's getOptionViewName.
			jTabbedPane1.addTab(optionProject.getOptionViewName(), optionProject);
			jTabbedPane1.addTab(optionCharacter.getOptionViewName(), optionCharacter);
			jTabbedPane1.addTab(optionTC.getOptionViewName(), optionTC);
			jTabbedPane1.addTab(optionDialogue.getOptionViewName(), optionDialogue);
			jTabbedPane1.addTab(optionComments.getOptionViewName(), optionComments);
		}
		add(jTabbedPane1,BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JTabbedPane jTabbedPane1;
	private OptionViewCharacter optionCharacter;
	private OptionViewComments optionComments;
	private OptionViewDialogue optionDialogue;
	private OptionViewProject optionProject;
	private OptionViewTimecode optionTC;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
