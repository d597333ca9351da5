/*
 * Controller for RTF sources that converts in two background stages: parsing into a RawScript,
 * then mapping that into a Script. startConvert shows a type selector dialog and, if it is
 * confirmed, starts an RTFParser whose completion handler calls endParsing. endParsing analyzes
 * the timecodes, may open the timecode format dialog, and starts a DefaultRawScriptMapper whose
 * completion calls endMapping, which stores the script and shows it. The option field is shared by
 * all steps and is read again from the option panel at several points. exportFile writes the
 * current script using flags taken from the options.
 */
package draroMex.controller;

import java.util.ArrayList;

import kiwa.common.GlobalVariables;
import kiwa.common.errorStatus.ErrorStatus;
import kiwa.progressReportableThread.ThreadEventHandler;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.mapper.DefaultRawScriptMapper;
import scriptConverter.option.TextConvertOption;
import scriptConverter.parser.rtf.RTFParser;

import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.script.Script;
import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.text.RTFSourceScript;
import simScript.writer.file.VQScriptFileWriterCtrl;

import draroMex.ScriptHandlerConstants;
import draroMex.view.AbstractOutputPanel;
import draroMex.view.AbstractScriptOptionContainerPanel;
import draroMex.view.AbstractScriptView;
import draroMex.view.DefaultConvertedView;
import draroMex.view.DefaultOutputPanel;
import draroMex.view.RawScriptViewer;
import draroMex.view.layout.ScriptViewLayoutFactory;
import draroMex.view.text.RTFSourceScriptView;
import draroMex.view.text.RTFTypeSelectorDlg;
import draroMex.view.text.TextScriptOptionView;

import simTimecode.FrameRate;
import simTimecode.Timecode;

public class RTFScriptController extends AbstractScriptController{
	protected RTFSourceScriptView rtfView;
	/**
	 * Created in createView during the superclass constructor, so it exists before the option
	 * panel does; it therefore has no initializer.
	 */
	protected TextConvertOption option;
	protected DefaultConvertedView convertedView;
	protected DefaultRawScriptMapper mapper;
	protected RawScript rawScript;
	protected Script script;
	/**
	 * This initializer runs after the superclass constructor has returned, so createView must not
	 * assign dlg.
	 */
	protected RTFTypeSelectorDlg dlg = null;
	protected RTFParser parser;
	
	public RTFScriptController(AbstractSourceScript src){
		super(src);
	}
	
	@Override
	protected AbstractScriptView createView() {
		// The cast requires the source to be an RTFSourceScript; any other type throws
		// ClassCastException here.
		RTFSourceScript src = (RTFSourceScript)srcScript;
		// An empty Script gives the converted view something to show before the first conversion.
		script = new Script();
		option = new TextConvertOption();
		view = ScriptViewLayoutFactory.INSTANCE.createView(srcScript);
		rtfView = new RTFSourceScriptView();
		rtfView.setSourceScript(src);
		// converted is still false while the constructor runs.
		view.setSourceView(rtfView, converted);
		convertedView = new DefaultConvertedView();
		convertedView.setScript(script);
		view.setConvertedView(convertedView, false);
		view.setController(this);
		view.initSize();
		view.setVisibleErrorNavigator(false);
		return view;
	}

	@Override
	protected AbstractScriptOptionContainerPanel createOptionView() {
		optionView = new TextScriptOptionView();
		optionView.setOptionValues(option);
		optionView.setController(this);
		return optionView;
	}

	@Override
	protected AbstractOutputPanel createOutputView() {
		outputView = new DefaultOutputPanel();
		// optionView must already exist when the output panel is first requested, because it is
		// used here.
		optionView.setController(this);
		return outputView;
	}

	public RTFSourceScript getRTFSourceScript(){
		if(srcScript instanceof RTFSourceScript){
			return (RTFSourceScript)srcScript;
		}
		return null;
	}
	
	@Override
	public void loadConfig() {
		
	}

	@Override
	public void saveConfig() {
		
	}

	@Override
	public void exportFile() {
		// Writes whatever script is current, which is the empty initial Script if no mapping has
		// finished yet.
		option = (TextConvertOption)optionView.getOptionValues();
		VQScriptFileWriterCtrl c = new VQScriptFileWriterCtrl( 
				GlobalVariables.INSTANCE.getMainFrame(), 
				GlobalVariables.INSTANCE.getConfig());
		c.setOptions(option.isExportFeetFrames(), 
				option.isSplitSentences(), 
				option.isSplitTooLongLines(), 
				option.isAllocTimecodes(), 
				option.isSceneStartTimeUsingHourInfoOnly());
		c.write(script);
	}

	@Override
	public void prepareFirstConvert() {
		
	}

	@Override
	public void startConvert() {
		// The dialog is created once and reused, so its controller link is set only once.
		if(dlg == null){
			dlg = new RTFTypeSelectorDlg(GlobalVariables.INSTANCE.getMainFrame(),true);
			dlg.getMainView().setCtrl(this);
		}
		option = (TextConvertOption)optionView.getOptionValues();
		dlg.getMainView().setOptionValues(option);
		dlg.setVisible(true);
		if(dlg.isConfirmed()){
			parser = new RTFParser();
			parser.setOptionValues(option);
			parser.setScriptTitle(srcScript.getTitle());
			// Parsing continues to endParsing only when the handler reports finished as true;
			// otherwise nothing further happens.
			parser.setEventHandler(new ThreadEventHandler() {
				@Override
				public void onComplete(boolean finished) {
					if(finished){
						endParsing(parser.getRawScript());
					}
				}
			});
			parser.setRTFElementList(dlg.getMainView().getRTFElementList());
			parser.startParsing();
		}
	}
	
	public void endParsing(RawScript rawScript){
		// A null raw script reports failure in the output panel and stops before any mapping
		// starts.
		if(rawScript == null){
			appendOutputMessage(ScriptHandlerConstants.getString("outputParsingFail") + "\n");
			return;
		}
		// Must be stored before analyzeTCFormat, because getTimecodeString reads the TCIN and
		// TCOUT columns from this field.
		this.rawScript = rawScript;
		appendOutputMessage(ScriptHandlerConstants.getString("outputParsingComplete")+ "\n");
		if(option.isShowRawScript()){
			RawScriptViewer rdlg = new RawScriptViewer(GlobalVariables.INSTANCE.getMainFrame(),true);
			rdlg.setRawScript(rawScript);
			rdlg.setVisible(true);
		}
		// Unlike the parser handler, this one calls endMapping whatever the finished flag is, and
		// endMapping tolerates a null script.
		ThreadEventHandler mappingHandler = new ThreadEventHandler() {
			@Override
			public void onComplete(boolean finished) {
				endMapping(mapper.getScript());
			}
		};
		mapper = new DefaultRawScriptMapper(mappingHandler, rawScript);
		mapper.setOptionValues(option);
		timecodeAnalyzer.setFpsType(option.getFpsType());
		// The FPS search runs only when the raw script's frame rate is not protected.
		analyzeTCFormat(!rawScript.isFrameRateProtected());
		ErrorStatus e = getTimecodeAnalyzer().getErrorStatus();
		// The format dialog appears only when timecodes are not allocated automatically and the
		// analysis ended in ERROR; its confirmation result is not used.
		if(!option.isAllocTimecodes() 
				&& e == ErrorStatus.ERROR){
			showTCFormatDlg(false,false);
		}
		
		// An unprotected raw script takes the analyzer's rate, and the panel then shows the raw
		// script's final rate in either case.
		if(!rawScript.isFrameRateProtected()){
			rawScript.setFps(timecodeAnalyzer.getFpsType());
		}
		if(optionView instanceof TextScriptOptionView){
			((TextScriptOptionView)optionView).setFrameRate(rawScript.getFps());
		}
		// The interpretor is generated after the analysis and any dialog edits, so mapping uses
		// the final format.
		mapper.setTcInterpretor(generateTCInterpretor());
		mapper.startMapping();
		
	}
	
	public void endMapping(Script script){
		// A null script keeps the previous script and converted flag, but focus still moves to the
		// converted view.
		if(script != null){
			this.script = script;
			convertedView.setScript(this.script);
			converted = true;
			option = (TextConvertOption)optionView.getOptionValues();
		}
		if(view != null){
			view.setFocusOnConverted();
		}
	}

	@Override
	public void cancelConvert(AbstractScriptConverter conv) {
		
	}

	@Override
	public void endConvert(AbstractScriptConverter conv) {
		// Needs the dialog, so it does nothing until startConvert has run at least once.
		if(view != null && dlg != null){
			view.setFocusOnConverted();
			rtfView.setOriginalDocument(dlg.getMainView().getOriginalDoc());
			rtfView.setColorCodedDocument(dlg.getMainView().getDoc());
		}
	}

	@Override
	public Timecode getDefaultTimecodeFromOptionValue() {
		// Unlike the spreadsheet controller there is no fallback here, so the option panel must
		// exist.
		option = (TextConvertOption)optionView.getOptionValues();
		return option.getDefaultTimecode();
	}

	@Override
	public void setDefaultTimecodeForOptionValue(Timecode tc) {
		option.setDefaultTimecode(tc);
		optionView.setOptionValues(option);
	}

	@Override
	public ArrayList<String> getTimecodeString() {
		// TCOUT values are appended after the TCIN values in the returned list; this requires a
		// parsed raw script.
		ArrayList<String> tcStr = rawScript.getCloumn(FieldType.TCIN);
		tcStr.addAll(rawScript.getCloumn(FieldType.TCOUT));
		return tcStr;
	}

	@Override
	public FrameRate getFrameRateFromOptionValue() {
		return option.getFpsType();
	}
	
	@Override
	public void updateConvertedView() {
		if(convertedView != null){
			convertedView.setScript(script);
		}
	}
}
