/*
 * Controls the conversion of a plain-text source script. It builds the text source view, the
 * option view and the converted view, then chains parsing, timecode analysis and mapping.
 * startConvert picks a parser from the selected convert mode, and the parser's handler calls
 * endParsing only on success. endParsing settles the frame rate, analyzes timecodes and starts a
 * mapper whose handler calls endMapping. endMapping stores the script, recolors the text and shows
 * any parser errors. The automatic analyzer and the exception list are shared by the color coders,
 * the parser and the error-correction callbacks.
 */
package draroMex.controller;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import kiwa.common.GlobalVariables;
import kiwa.common.errorStatus.ErrorStatus;
import kiwa.progressReportableThread.ThreadEventHandler;

import kiwaui.text.colorCoded.ColorCodedEditor;
import kiwaui.text.colorCoded.FindAndReplaceDlg;
import kiwaui.text.colorCoded.colorCoder.TextColorCoder;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.SubConvertMode;
import scriptConverter.errorCorrect.AbstractErrorItem;
import scriptConverter.errorCorrect.ErrorCorrectHandler;
import scriptConverter.errorCorrect.ErrorNavigator;
import scriptConverter.errorCorrect.TextErrorItem;
import scriptConverter.mapper.DefaultRawScriptMapper;
import scriptConverter.option.TextConvertOption;
import scriptConverter.parser.AbstractTextScriptParser;
import scriptConverter.parser.TextScriptParserFactory;
import scriptConverter.parser.textParser.AutoParserExceptionHandler;
import scriptConverter.parser.textParser.AutoTextParser;
import scriptConverter.parser.textParser.AutoTextScriptAnalyzer;
import scriptConverter.parser.textParser.DefaultTextParser;
import scriptConverter.scriptMutator.ProToolsExcludeDuplicateCues;

import simScript.FieldType;
import simScript.FileSubType;
import simScript.rawScript.RawScript;
import simScript.script.Script;
import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.text.TextSourceScript;
import simScript.writer.file.VQScriptFileWriterCtrl;

import draroMex.ScriptHandlerConstants;
import draroMex.view.AbstractOutputPanel;
import draroMex.view.AbstractScriptOptionContainerPanel;
import draroMex.view.AbstractScriptView;
import draroMex.view.DefaultConvertedView;
import draroMex.view.DefaultOutputPanel;
import draroMex.view.RawScriptViewer;
import draroMex.view.layout.ScriptViewLayoutFactory;
import draroMex.view.text.AutomaticParserColorCoder;
import draroMex.view.text.DefaultFieldTypeColorCoder;
import draroMex.view.text.HasDefaultExtractCommentsRule;
import draroMex.view.text.TextScriptOptionView;
import draroMex.view.text.TextSourceScriptView;
import draroMex.view.text.VQTextParserColorCoder;

import simTimecode.FrameRate;
import simTimecode.Timecode;

/**
 * テキストスクリプト変換用コントローラ
 */
public class TextScriptController extends AbstractScriptController implements ErrorCorrectHandler {
	/**
	 * startConvert, exportFile, endMapping and the option getters all re-read this from the option
	 * view, so edits made in the view take effect on the next of these calls.
	 */
	protected TextConvertOption option;
	protected DefaultConvertedView convertedView;
	protected AbstractTextScriptParser parser;
	protected DefaultRawScriptMapper mapper;
	/**
	 * Set by endParsing only when parsing yields a script. getTimecodeString reads it, so a
	 * successful parse must come first.
	 */
	protected RawScript rawScript;
	protected Script script;
	protected TextColorCoder colorCoder;

	protected TextSourceScriptView txtView;
	/**
	 * Shared by AutoTextParser, the automatic color coder and the character-name settings. Only
	 * resetAnalyzer resets it.
	 */
	protected AutoTextScriptAnalyzer autoAnalyzer = new AutoTextScriptAnalyzer();
	
	/**
	 * Latest error list, taken from the parser or from setErrors. resetAnalyzer clears it in
	 * place.
	 */
	protected ArrayList<AbstractErrorItem> errors;

	/**
	 * Collects user type corrections from ChangeType and ChangeTypeAll. It is given to both the
	 * analyzer and the text view, and resetAnalyzer clears it.
	 */
	protected AutoParserExceptionHandler exceptionListHandler = new AutoParserExceptionHandler();


	/**
	 * 引数つきコンストラクタ(コンバート元スクリプトを引数とする)
	 * 
	 * @param src コンバート元スクリプト
	 */
	public TextScriptController(AbstractSourceScript src) {
		super(src);
		autoAnalyzer.setExceptionListHandler(exceptionListHandler);
		txtView.setExceptionHandler(exceptionListHandler);
	}


	/**
	 * ソースビューの作成
	 * @return 作成したビュー(=this.view)を返す
	 */
	@Override
	protected AbstractScriptView createView() {
		script = new Script();

		option = new TextConvertOption();


		view = ScriptViewLayoutFactory.INSTANCE.createView(srcScript);

		txtView = new TextSourceScriptView();

		// Only the DEFAULT and VOICEQ subtypes get a color coder here. Other subtypes leave
		// colorCoder unset.
		if (srcScript.getSubType() == FileSubType.DEFAULT) {
			colorCoder = new DefaultFieldTypeColorCoder(txtView.getTextComponent());
			txtView.setColorCoder(colorCoder);
		} else if (srcScript.getSubType() == FileSubType.VOICEQ) {
			colorCoder = new VQTextParserColorCoder(txtView.getTextComponent(), this);
			txtView.setColorCoder(colorCoder);
		}
		
		
		// Only a TextSourceScript supplies initial text, and the undo buffer is reset after that
		// text is loaded.
		if((srcScript instanceof TextSourceScript)) {
			TextSourceScript ts = (TextSourceScript)srcScript;
			txtView.setText(ts.getSrcString());
			txtView.resetUndoBuffer();
		}

		view.setSourceView(txtView, converted);

		txtView.setExceptionHandler(exceptionListHandler);

		convertedView = new DefaultConvertedView();
		convertedView.setScript(script);
		view.setConvertedView(convertedView,false);
		view.setController(this);
		view.initSize();
		view.getErrorView().setErrorCorrectHandler(this);
		// The error navigator stays hidden until a conversion reports errors.
		view.setVisibleErrorNavigator(false);
		return view;

	}

	/**
	 * オプションビューの作成
	 * @return 作成したビュー(=this.optionView)を返す
	 */
	@Override
	protected AbstractScriptOptionContainerPanel createOptionView() {
		optionView = new TextScriptOptionView();

		// オプションビューに書き込み
		optionView.setOptionValues(option);
		optionView.setController(this);
		return optionView;

	}

	/**
	 * 変換結果・出力ビューの作成
	 * @return 作成したビュー(=this.outputView)を返す
	 */
	@Override
	protected AbstractOutputPanel createOutputView() {
		outputView = new DefaultOutputPanel();

		optionView.setController(this);
		return outputView;
	}

	/**
	 * 設定ファイルからの読み込み
	 */
	@Override
	public void loadConfig() {

	}

	/**
	 * 設定ファイルへの保存
	 */
	@Override
	public void saveConfig() {

	}

	/**
	 * ソースを書き出し
	 */
	@Override
	public void exportFile() {

		// 最新のオプションビューの内容をオプション値（field）にセット
		option = (TextConvertOption)optionView.getOptionValues();
		VQScriptFileWriterCtrl c = new VQScriptFileWriterCtrl(GlobalVariables.INSTANCE.getMainFrame(), GlobalVariables.INSTANCE.getConfig());
		c.setOptions(option.isExportFeetFrames(),option.isSplitSentences(),option.isSplitTooLongLines(),option.isAllocTimecodes(),option.isSceneStartTimeUsingHourInfoOnly());
		c.write(script);
	}

	/**
	 * 初回の変換時にだけ後処理をする場合のための準備（ソース全体を雛形に変換など)
	 */
	@Override
	public void prepareFirstConvert() {
	}

	/**
	 * 変換開始
	 */
	@Override
	public void startConvert() {
		// Options are re-read from the view so that each conversion uses the current settings.
		option = (TextConvertOption)optionView.getOptionValues();

		TextScriptParserFactory f = new TextScriptParserFactory();
		// The parser type follows the item selected in convertModeModel. A null result ends the
		// conversion with a message.
		parser = f.createParserFromComboBoxModel(convertModeModel);

		// DefaultTextParser gets the fixed rules from StaticTextParserTestRuleBuilder.
		// AutoTextParser instead uses the shared analyzer and the live text component.
		if (parser instanceof DefaultTextParser) {
			// ルールをセットする（テスト用のベタ書きルール）
			DefaultTextParser p = (DefaultTextParser)parser;
			p.setRules(StaticTextParserTestRuleBuilder.getRule());
		} else if (parser instanceof AutoTextParser) {
			AutoTextParser p = (AutoTextParser)parser;
			p.setAnalyzer(autoAnalyzer);
			p.setTextComponent(txtView.getTextComponent());
		}
		if (parser != null) {
			parser.setOutputMessageDisplay(this);
			// endParsing runs only when parsing reports success. A failed parse leaves the stored
			// script and the error list untouched.
			ThreadEventHandler parseHandler = new ThreadEventHandler() {
				@Override
				public void onComplete(boolean success) {
					if (success) {
						endParsing(parser.getRawScript());
					}
				}
			};
			// ソース文字列も設定
			parser.setEventHandler(parseHandler);
			parser.setSourceString(view.getSourceView().toString());
			parser.setOptionValues(option);
			parser.setScriptTitle(srcScript.getTitle());
			parser.startParsing();
		} else {
			appendOutputMessage("Can't find proper parser.\nConvert terminiated.\n");
		}

	}

	/**
	 * 変換を中断
	 * 
	 * @param conv 中断を試みるコンバータ
	 */
	@Override
	public void cancelConvert(AbstractScriptConverter conv) {
		// 今のところ未実装
	}

	/**
	 * 変換完了後
	 * @param conv コンバートに使用したコンバータ
	 */
	@Override
	public void endConvert(AbstractScriptConverter conv) {
		if (view != null) {
			view.setFocusOnConverted();
		}
	}

	public void endParsing(RawScript rawScript) {
		if (rawScript == null) {
			appendOutputMessage(ScriptHandlerConstants.getString("outputParsingFail") + "\n");
			return;
		}
		// In VOICEQ and PROTOOLS modes, when the rate is not forced, the rate the parser found is
		// copied into the options and shown in the option view. When the rate is forced, the
		// chosen rate overrides whatever rate the parser set on the raw script.
		SubConvertMode mode = (SubConvertMode)convertModeModel.getSelectedItem();
		if (!option.isForcedFPS() 
				&&
				(mode == SubConvertMode.VOICEQ
				||
				mode == SubConvertMode.PROTOOLS)) {
			option.setFpsType(rawScript.getFps());
			optionView.setOptionValues(option);
		}
		if (option.isForcedFPS()) {
			rawScript.setFps(option.getFpsType());
		}
		// Kept for getTimecodeString.
		this.rawScript = rawScript;
		appendOutputMessage(ScriptHandlerConstants.getString("outputParsingComplete") + "\n");
		if (option.isShowRawScript()) {
			// Rawスクリプトビューアを表示
			RawScriptViewer dlg = new RawScriptViewer(GlobalVariables.INSTANCE.getMainFrame(), true);
			dlg.setRawScript(rawScript);
			dlg.setVisible(true);
		}

		ThreadEventHandler mappingHandler = new ThreadEventHandler() {
			@Override
			public void onComplete(boolean success) {
				endMapping(mapper.getScript());
			}
		};

		mapper = new DefaultRawScriptMapper(mappingHandler,rawScript);

		// オプションをセット
		mapper.setOptionValues(option);
		// タイムコード情報をanalyze
		// まず解析するフレームレートを選択
		timecodeAnalyzer.setFpsType(option.getFpsType());
		// rawscriptのフレームレートが固定されている場合は、解析結果のフレームレートの適用を行わない
		analyzeTCFormat(!rawScript.isFrameRateProtected());
		// The format dialog opens only for ERROR status, and only when timecodes are not being
		// allocated.
		ErrorStatus e = getTimecodeAnalyzer().getErrorStatus();
		if (!option.isAllocTimecodes() && e == ErrorStatus.ERROR) {
			showTCFormatDlg(false, false);
		}
		// 解析結果を反映(強制設定されている場合は適用しない)
		if (!option.isForcedFPS()) {
			if (!rawScript.isFrameRateProtected()) {
				rawScript.setFps(timecodeAnalyzer.getFpsType());
			}
		}
		// FPS表示の変更（強制設定されていない場合のみ反映）
		if (!option.isForcedFPS()) {
			if (optionView instanceof TextScriptOptionView) {
				((TextScriptOptionView)optionView).setFrameRate(rawScript.getFps());
			}
		}
		// The interpreter is generated after the frame rate and any dialog choice are settled.
		// Mapping then starts, and its handler calls endMapping.
		mapper.setTcInterpretor(generateTCInterpretor());
		mapper.startMapping();

	}

	public void endMapping(Script script) {
		// A null script leaves the stored script and the converted flag as they were, but the
		// recoloring and error display steps still run.
		if (script != null) {
			this.script = script;
			converted = true;
			// duplicate cueフラグを付ける
			// オプションビューの情報を取得
			option = (TextConvertOption)optionView.getOptionValues();
			script = applyScriptMutator(new ProToolsExcludeDuplicateCues(option.isExportDuplicateCues()),script);
			convertedView.setScript(this.script);


		}

		// When a DEFAULT subtype is parsed by AutoTextParser, the text is recolored from the
		// analyzer's result. This touches Swing components, so it is posted to the event dispatch
		// thread with invokeLater.
		if ((srcScript.getSubType() == FileSubType.DEFAULT)
				&& parser instanceof AutoTextParser) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					colorCoder = new AutomaticParserColorCoder(autoAnalyzer);
					colorCoder.setTextComponent(txtView.getTextComponent());
					txtView.setColorCoder(colorCoder);
					// The range covers the whole text, from 0 to its length.
					colorCoder.setRange(0, txtView.getText().length());
					colorCoder.updateColorCoder();
					txtView.repaint();
				}
			});
		}

		/*
		 * エラー処理
		 */
		errors = parser.getErrors();
		// A non-empty error list shows the navigator aimed at the text view. A null or empty list
		// hides it and moves focus to the converted view.
		if (errors != null && errors.size() > 0) {
			// エラーナビゲータを表示
			ErrorNavigator ev = view.getErrorView();
			ev.setErrorNaviationTarget(txtView);
			ev.setErrors(errors);
			view.setVisibleErrorNavigator(true);
		} else {
			view.setVisibleErrorNavigator(false);
			if (view != null) {
				view.setFocusOnConverted();
			}
		}
		
	}

	/**
	 * Follows the same steps as the error part of endMapping, but calls setErrorsWithoutFocusing.
	 * The method is synchronized on this controller.
	 */
	public synchronized void setErrors(ArrayList<AbstractErrorItem> errors) {
		this.errors = errors;
		if (errors != null && errors.size() > 0) {
			// エラーナビゲータを表示
			ErrorNavigator ev = view.getErrorView();
			ev.setErrorNaviationTarget(txtView);
			ev.setErrorsWithoutFocusing(errors);
			view.setVisibleErrorNavigator(true);
		} else {
			view.setVisibleErrorNavigator(false);
			if (view != null) {
				view.setFocusOnConverted();
			}
		}

	}

	/**
	 * TCIN・TCOUT列のタイムコード文字列をまとめたArrayListを返す
	 */
	@Override
	public ArrayList<String> getTimecodeString() {
		// Returns the TCIN entries followed by the TCOUT entries. For example, two cues give four
		// strings: the two in-points, then the two out-points.
		ArrayList<String> tcStr = rawScript.getCloumn(FieldType.TCIN);
		tcStr.addAll(rawScript.getCloumn(FieldType.TCOUT));
		return tcStr;
	}

	/**
	 * デフォルトTCの値として使用するTimecodeをオプション値から返す。
	 */
	@Override
	public Timecode getDefaultTimecodeFromOptionValue() {
		option = (TextConvertOption)optionView.getOptionValues();
		return option.getDefaultTimecode();
	}

	/**
	 * デフォルトTimecodeの変更を行い、オプションビューに反映する。
	 */
	@Override
	public void setDefaultTimecodeForOptionValue(Timecode tc) {
		// Changes the cached option directly, without re-reading the view first, then writes it
		// back to the view.
		option.setDefaultTimecode(tc);
		optionView.setOptionValues(option);
	}

	/**
	 * コンバート済みスクリプトに変更があった場合、これを呼ぶと表示が更新される。
	 * 
	 */
	@Override
	public void updateConvertedView() {
		if (convertedView != null) {
			convertedView.setScript(script);
		}
	}

	/**
	 * Protoolsに読み込ませる際に、Scriptの持つ重複セルフラグを使用するか・しないかの設定をする
	 */
	public void setProtoolsExport(boolean b) {
		// The mutator's result replaces the stored script before the view is refreshed.
		script = applyScriptMutator(new ProToolsExcludeDuplicateCues(b),script);
		updateConvertedView(); // 再表示
	}

	public void extractCommentRuleChanged(boolean fromCN,boolean fromD,boolean b1 ,boolean b2,boolean b3,boolean b4){
		// The four flags reach the color coder only when it supports
		// HasDefaultExtractCommentsRule, and the coloring is then rebuilt.
		if (colorCoder instanceof HasDefaultExtractCommentsRule) {
			HasDefaultExtractCommentsRule fcc = (HasDefaultExtractCommentsRule)colorCoder;
			fcc.setExtractComments1(b1);
			fcc.setExtractComments2(b2);
			fcc.setExtractComments3(b3);
			fcc.setExtractComments4(b4);
			colorCoder.rebuildColorCodeAndRedraw();
		}
	}

	public void setCharNameRangeMax(int m) {
		// The limit always goes to the analyzer, but only a DefaultFieldTypeColorCoder receives
		// it. Any non-null coder is then rebuilt and redrawn.
		if (autoAnalyzer != null) {
			autoAnalyzer.setCnLengthMax(m);
			if (colorCoder != null) {
				if (colorCoder instanceof DefaultFieldTypeColorCoder)
					((DefaultFieldTypeColorCoder)colorCoder).setCnLenMax(m);
				colorCoder.rebuildColorCodeAndRedraw();
			}
		}
	}
	
	public void resetAnalyzer() {
		if (autoAnalyzer != null) {
			// Applies only to the DEFAULT subtype. On the event thread it restores the default
			// field-type coloring, resets the analyzer, drops the user corrections and hides
			// errors, so the next automatic parse starts fresh.
			if (srcScript.getSubType() == FileSubType.DEFAULT) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						colorCoder = new DefaultFieldTypeColorCoder(txtView.getTextComponent());
						txtView.setColorCoder(colorCoder);
						colorCoder.setRange(0, txtView.getText().length());
						colorCoder.updateColorCoder();
						txtView.repaint();
						autoAnalyzer.reset();
						exceptionListHandler.clearExceptionList();
						view.setVisibleErrorNavigator(false);
						if (errors != null) {
							errors.clear();
						}
					}
				});
			} 
		}
	}

	public void showCharNameList() {
		if (autoAnalyzer != null) {
			String txt = txtView.getText();
			// Analyzes the current text before the character list is shown, then analyzes again
			// after the dialog returns, so the coloring is rebuilt from a fresh analysis.
			autoAnalyzer.analyzeSilently(txt);
			autoAnalyzer.showCharacterListDlg();
			autoAnalyzer.analyzeSilently(txt);
			colorCoder.rebuildColorCodeAndRedraw();
		}
	}
	public void setAutoAnalyzerAllowMultipleDialogueLines(boolean b) {
		if (autoAnalyzer != null) {
			autoAnalyzer.setAllowMultipleDialogues(b);
			// Re-analyzes the whole text right away so that the new multiple-dialogue setting
			// shows in the colors.
			autoAnalyzer.analyzeSilently(txtView.getText());
			colorCoder.rebuildColorCodeAndRedraw();
		}
	}

	public void showFindDlg() {
		// Does nothing unless the text component is a ColorCodedEditor, the type the find dialog
		// is given here.
		if (!(txtView.getTextComponent() instanceof ColorCodedEditor)) return;
		ColorCodedEditor e = (ColorCodedEditor)txtView.getTextComponent();
		FindAndReplaceDlg dlg = new FindAndReplaceDlg(GlobalVariables.INSTANCE.getMainFrame(), true);
		dlg.setTextComponent(e);
		dlg.setVisible(true);
	}

	public void ChangeType(AbstractErrorItem error,FieldType type) {
		if (exceptionListHandler == null) return;
		// Errors that are not a TextErrorItem are ignored. Each correction triggers a full
		// reconversion, and the coloring is rebuilt afterwards.
		if (error instanceof TextErrorItem) {
			// 例外リストハンドラに渡す。startConvert()呼び出しで反映される
			exceptionListHandler.addExceptionList((TextErrorItem)error,type);
			startConvert();
			if (colorCoder != null) {
				colorCoder.rebuildColorCodeAndRedraw();
			}
		}
	}


	public void ChangeTypeAll(AbstractErrorItem error,
			FieldType type) {
		if (exceptionListHandler == null) return;
		// Works like ChangeType, except the correction is applied across the analyzer's tokens, so
		// it also requires an analyzer.
		if (error instanceof TextErrorItem && autoAnalyzer != null) {
			// 例外リストハンドラに渡す。startConvert()呼び出しで反映される
			exceptionListHandler.addExceptionListAll(autoAnalyzer.getTokens(), (TextErrorItem)error,type);
			startConvert();
			if (colorCoder != null) {
				colorCoder.rebuildColorCodeAndRedraw();
			}
		}

	}

	public AutoParserExceptionHandler getExceptionListHandler() {
		return exceptionListHandler;
	}

	@Override
	public FrameRate getFrameRateFromOptionValue() {
		// Reads the frame rate from the current option view and replaces the cached option.
		option = (TextConvertOption)optionView.getOptionValues();
		return option.getFpsType();
	}


}
