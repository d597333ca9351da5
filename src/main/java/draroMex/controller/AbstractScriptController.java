/*
 * Base controller that ties a source script to its views, a shared timecode analyzer and the
 * conversion steps that subclasses supply. The constructor creates the analyzer, asks the subclass
 * for the main view through createView, links the view back to this controller, then calls
 * loadConfig. The option and output panels are built lazily on their first get. convert runs
 * prepareFirstConvert once and then startConvert on every call. Timecode analysis takes timecode
 * strings and option values from subclass hooks, runs them through the analyzer, and can write a
 * recommended default timecode back into the options.
 */
package draroMex.controller;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;

import kiwa.common.GlobalVariables;

import kiwaui.OutputMessageDisplay;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.option.ConvertOption;
import scriptConverter.option.DefaultConvertOption;
import scriptConverter.scriptMutator.AbstractScriptMutator;

import simScript.script.Script;
import simScript.sourceScript.AbstractSourceScript;

import draroMex.view.AbstractOutputPanel;
import draroMex.view.AbstractScriptOptionContainerPanel;
import draroMex.view.AbstractScriptView;

import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.analyzer.AbstractTCInterpretor;
import simTimecode.analyzer.TCFormatPlaceHolderAnalyzer;
import simTimecode.view.TimecodeFormatSelectorDlg;

/**
 * 
 * the abstract class of the script Controller.
 * All Script Control class should extend this class.
 *
 */
public abstract class AbstractScriptController implements OutputMessageDisplay{
	/**
	 * Set by subclasses once a conversion has produced a result, or through setConverted; read
	 * through isConverted.
	 */
	protected boolean converted = false;
	
	protected AbstractScriptView view;
	protected AbstractSourceScript srcScript;
	protected TCFormatPlaceHolderAnalyzer timecodeAnalyzer;
	
	protected AbstractScriptOptionContainerPanel optionView;
	protected AbstractOutputPanel outputView;
	/**
	 * Stays true until convert has run prepareFirstConvert; a subclass can set it back to true so
	 * that the next convert prepares again.
	 */
	protected boolean firstConvert = true;
	protected ComboBoxModel convertModeModel;
	
	/**
	 * Called from this class's constructor, so it runs before subclass field initializers and
	 * constructor bodies. Implementations can rely only on srcScript and timecodeAnalyzer, and any
	 * subclass field they assign must have no initializer, or the initializer will overwrite it
	 * afterwards.
	 */
	protected abstract AbstractScriptView createView();
	protected abstract AbstractScriptOptionContainerPanel createOptionView();
	protected abstract AbstractOutputPanel createOutputView();
	
	public AbstractScriptOptionContainerPanel getOptionView() {
		if(optionView == null){
			optionView = createOptionView();
			// A new option panel clears convertModeModel; a later call keeps the model that was set.
			convertModeModel = null;
		}
		return optionView;
	}
	
	public ComboBoxModel getConvertModeModel() {
		return convertModeModel;
	}
	
	public void setConvertModeModel(ComboBoxModel convertModeModel) {
		this.convertModeModel = convertModeModel;
	}
	
	/**
	 * Until this has been called, the output-message methods below do nothing, because they check
	 * outputView for null.
	 */
	public AbstractOutputPanel getOutputView() {
		if(outputView == null){
			outputView = createOutputView();
		}
		return outputView;
	}
	
	public AbstractSourceScript getSrcScript() {
		return srcScript;
	}
	
	public void setConverted(boolean converted) {
		this.converted = converted;
	}
	
	public TCFormatPlaceHolderAnalyzer getTimecodeAnalyzer() {
		return timecodeAnalyzer;
	}
	
	public void setTimecodeAnalyzer(
			TCFormatPlaceHolderAnalyzer timecodeAnalyzer) {
		this.timecodeAnalyzer = timecodeAnalyzer;
	}
	
	public AbstractScriptView getView() {
		return view;
	}
	
	/**
	 * srcScript and the analyzer are set before createView so that subclass implementations can
	 * use both. A null view only prints an error, and construction still finishes with loadConfig.
	 */
	public AbstractScriptController(AbstractSourceScript srcScript){
		this.srcScript = srcScript;
		
		timecodeAnalyzer = new TCFormatPlaceHolderAnalyzer();
		
		view = createView();
		
		if(view != null){
			view.setController(this);
		}else{
			System.err.print("View create fails!");
		}
		loadConfig();
	}
	
	public void setView(AbstractScriptView view){
		this.view = view;
		if(this.view != null){
			this.view.setController(this);
		}
	}
	
	/**
	 * Replacing the source rebuilds the view through createView, which in subclasses also rebuilds
	 * per-source state such as table sub-controllers or the converted script.
	 */
	public void setSrcScript(AbstractSourceScript srcScript) {
		this.srcScript = srcScript;
		setView(createView());
	}
	
	public void convert(){
		if(firstConvert){
			prepareFirstConvert();
			firstConvert = false;
		}
		startConvert();
	}
	/**
	 * Built from the analyzer's current state, so it reflects only analysis that has already run.
	 */
	public AbstractTCInterpretor generateTCInterpretor(){
		return timecodeAnalyzer.genarateTCInterpretor();
	}
	public abstract void loadConfig();
	public abstract void saveConfig();
	public abstract void exportFile();
	public abstract void prepareFirstConvert();
	public abstract void startConvert();
	public abstract void cancelConvert(AbstractScriptConverter conv);
	public abstract void endConvert(AbstractScriptConverter conv);
	
	public void appendOutputMessage(String txt){
		if(outputView != null){
			outputView.appendOutputMessage(txt);
		}
	}
	
	public void setOutputMessage(String txt){
		if(outputView != null){
			outputView.setOutputMessage(txt);
		}
	}
	
	public void clearOutputMessage(){
		if(outputView != null){
			outputView.clearOutputMessage();
		}
	}
	
	/**
	 * Returns null while the option panel has not been created, so callers that cast the result
	 * need getOptionView to have run first.
	 */
	public ConvertOption getOptionValues(){
		if(optionView == null){
			return null;
		}
		return optionView.getOptionValues();
	}
	
	public String getOutputMessage(){
		if(outputView == null){
			return null;
		}
		return outputView.getOutputMessage();
	}
	
	public void setCaretPos(int pos){
		if(outputView != null){
			outputView.setCaretPos(pos);
		}
	}
	
	/**
	 * Show Timecode format selector dialog
	 * @param analyze - analyze the timecode format before showing the dialog.
	 * @param findFps - update the FPS when analyzing
	 * @return true if the dialog was confirmed
	 */
	public boolean showTCFormatDlg(boolean analyze,boolean findFps){
		// The default timecode is refreshed from the options first, so the dialog starts from the
		// current option value even when analyze is false.
		timecodeAnalyzer.setDefaultTC(getDefaultTimecodeFromOptionValue());
		if(analyze){
			analyzeTCFormat(findFps);
		}
		TimecodeFormatSelectorDlg dlg = 
			new TimecodeFormatSelectorDlg(
					GlobalVariables.INSTANCE.getMainFrame(), 
					true);
		dlg.setAnalyzer(timecodeAnalyzer);
		dlg.setVisible(true);
		return dlg.isConfirmed();
	}
	
	/**
	 * Requires the option panel to exist and to return a DefaultConvertOption, because the
	 * forced-FPS flag and frame rate are read from it on every call.
	 */
	public boolean analyzeTCFormat(boolean findFps){
		ArrayList<String> tcStr = getTimecodeString();
		boolean usingForcedFPS = ((DefaultConvertOption)getOptionValues()).isForcedFPS();
		FrameRate forcedFPS = ((DefaultConvertOption)getOptionValues()).getFpsType();
		
		timecodeAnalyzer.setDefaultTC(getDefaultTimecodeFromOptionValue());
		/* Use the forced FPS if set, otherwise the option's frame rate */
		if(usingForcedFPS){
			timecodeAnalyzer.setFpsType(forcedFPS);
		}else{
			timecodeAnalyzer.setFpsType(getFrameRateFromOptionValue());
		}
		
		// The result of this first analysis is what gets returned, whether or not findFps runs the
		// FPS search below.
		boolean result = timecodeAnalyzer.analyze(tcStr);
		if(findFps){
			/* Find the FPS of input Timecode first */
			timecodeAnalyzer.findRecommenedFPSType();
			/* Get the Default TC to find the FPS */
			Timecode defTC = timecodeAnalyzer.getDefaultTC();
			// Without a forced FPS, the default timecode takes the analyzer's recommended rate.
			// With one, both the default timecode and the analyzer are reset to the forced rate,
			// which overrides the recommendation.
			if(!usingForcedFPS){
				defTC.setFpsType(timecodeAnalyzer.getFpsType());
			}else{
				defTC.setFpsType(forcedFPS);
				timecodeAnalyzer.setFpsType(forcedFPS);
			}
			System.out.println(""+usingForcedFPS+": "+((DefaultConvertOption)getOptionValues()).getFpsType());
			defTC.setFilmType(timecodeAnalyzer.getFilmType());
			// Writes the adjusted default timecode back through the subclass hook, which may
			// choose to ignore it.
			setDefaultTimecodeForOptionValue(defTC);
		}
		return result;
	}
	
	/**
	 * Return true if the convert method is supposed to be called at the 1st
	 */
	public boolean isFirstConvert() {
		return firstConvert;
	}
	
	
	public boolean isConverted(){
		return converted;
	}
	
	
	public void setFirstConvert(boolean firstConvert) {
		this.firstConvert = firstConvert;
	}
	
	
	public abstract Timecode getDefaultTimecodeFromOptionValue();
	
	public abstract void setDefaultTimecodeForOptionValue(Timecode tc);
	
	public abstract ArrayList<String> getTimecodeString();
	
	public abstract FrameRate getFrameRateFromOptionValue();
	
	public abstract void updateConvertedView();
	
	/**
	 * Apply the Script Mutator and return the result script.
	 * @param mutator - the mutator applied. null if no mutation.
	 * @return the Script returned by the mutator.
	 */
	public Script applyScriptMutator(AbstractScriptMutator mutator, Script script){
		// A null mutator gives null rather than the unchanged input script, so callers have to
		// handle null.
		if(mutator == null){
			return null;
		}
		return mutator.mutate(script);
	}
}
