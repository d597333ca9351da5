/*
 * Controller for spreadsheet sources that keeps one sub-controller for each table model of the
 * source. createView builds a source table and a converted view for each table, wraps them in a
 * SingleScriptTableSubController and places them in the matching sub-view. Conversion, export and
 * refreshing the converted views then loop over these sub-controllers. Timecode analysis collects
 * the timecode strings of all tables, and afterwards every table model receives the same new
 * interpretor and revalidates its rows. The option field is read again from the option panel
 * whenever option values are needed.
 */
package draroMex.controller;

import java.util.ArrayList;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.option.ExcelConvertOption;

import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.table.ExcelSourceScript;

import draroMex.view.AbstractOutputPanel;
import draroMex.view.AbstractScriptOptionContainerPanel;
import draroMex.view.AbstractScriptView;
import draroMex.view.DefaultConvertedView;
import draroMex.view.DefaultOutputPanel;
import draroMex.view.layout.ScriptViewLayoutFactory;
import draroMex.view.table.ExcelScriptOptionView;
import draroMex.view.table.ExcelScriptView;
import draroMex.view.table.SourceScriptTable;

import simTimecode.FrameRate;
import simTimecode.Timecode;
import simTimecode.analyzer.DefaultTCInterpretor;

public class ExcelScriptController extends AbstractScriptController{

	/**
	 * Filled by createView while the superclass constructor runs; it has no initializer, so the
	 * list survives the subclass's own field initialization.
	 */
	protected ArrayList<SingleScriptTableSubController> subCtrls;
	protected ExcelConvertOption option;
	
	public ExcelScriptController(AbstractSourceScript src) {
		super(src);
	}

	@Override
	protected AbstractScriptView createView() {
		// A new list on each call means setSrcScript drops the sub-controllers of the previous
		// source.
		subCtrls = new ArrayList<SingleScriptTableSubController>();
		AbstractScriptView v = ScriptViewLayoutFactory.INSTANCE.createView(srcScript);
		// A non-spreadsheet view or source gives null, which makes the base constructor print its
		// error.
		if(!(v instanceof ExcelScriptView)){
			return null;
		}
		if(!(srcScript instanceof ExcelSourceScript)){
			return null;
		}
		ExcelScriptView excelView = (ExcelScriptView)v;
		ExcelSourceScript src = (ExcelSourceScript)srcScript;
		// Table model i is paired with sub-view i, so the view must have a sub-view for every
		// table model of the source.
		for(int i = 0;i < src.getTableModelCount();i++){
			SourceScriptTable t = new SourceScriptTable();
			DefaultConvertedView cv = new DefaultConvertedView();
			SingleScriptTableSubController c = 
				new SingleScriptTableSubController(this, t, src.getTableModelAt(i), cv);
			excelView.getSubViewAt(i).setSourceView(t,true);
			excelView.getSubViewAt(i).setConvertedView(cv,false);
			subCtrls.add(c);
		}
		
		v.initSize();
		v.setVisibleErrorNavigator(false);
		return v;
	}

	@Override
	public void loadConfig() {
		
	}

	@Override
	public void saveConfig() {
		
	}

	@Override
	public void exportFile() {
		// Options are read at export time so that the latest panel edits apply to every table.
		option = (ExcelConvertOption)optionView.getOptionValues();
		for(SingleScriptTableSubController c:subCtrls){
			c.exportFile(option);
		}
	}

	@Override
	public void prepareFirstConvert() {
		analyzeTCFormat(true);
		firstConvert = false;
	}

	@Override
	public void startConvert() {
		for(SingleScriptTableSubController c:subCtrls){
			c.startConvert();
		}
	}

	@Override
	public void cancelConvert(AbstractScriptConverter conv) {
		
	}

	@Override
	public void endConvert(AbstractScriptConverter conv) {
		if(view != null){
			view.setFocusOnConverted();
		}
	}

	@Override
	protected AbstractScriptOptionContainerPanel createOptionView() {
		// optionView is assigned here, before analyzeTCFormat, because the analysis reads option
		// values through getOptionValues.
		option = new ExcelConvertOption();
		optionView = 
			new ExcelScriptOptionView();
		optionView.setOptionValues(option);
		optionView.setController(this);
		analyzeTCFormat(true);
		// Reset so that the next convert runs prepareFirstConvert again with the new panel's
		// options.
		firstConvert = true;
		for(SingleScriptTableSubController c:subCtrls){
			// This clears the interpretors that analyzeTCFormat has just installed and revalidates
			// the rows, so validity is computed without an interpretor until analyzeTCFormat runs
			// again.
			c.getModel().setTcInterpretor(null);
			c.getModel().updateValidityAllRows();
			if(view != null){
				view.repaint();
			}else{
				System.out.println("View null!");
			}
		}
		return optionView;
	}

	@Override
	protected AbstractOutputPanel createOutputView() {
		outputView = new DefaultOutputPanel();
		return outputView;
	}

	@Override
	public ArrayList<String> getTimecodeString() {
		// Strings are concatenated in sub-controller order, which is the order of the table
		// models.
		ArrayList<String> tcStr = new ArrayList<String>();
		for(SingleScriptTableSubController c:subCtrls){
			tcStr.addAll(c.getModel().getAllTimecodeStrings());
		}
		return tcStr;
	}

	@Override
	public void setDefaultTimecodeForOptionValue(Timecode tc) {
		// When options are missing or the FPS is forced, the recommended default timecode is
		// discarded, so analysis never overwrites the forced setup.
		if(option == null || option.isForcedFPS()){
			return;
		}
		option.setDefaultTimecode(tc);
		optionView.setOptionValues(option);
	}

	@Override
	public Timecode getDefaultTimecodeFromOptionValue() {
		// Falls back to a new Timecode when the option panel or its values are missing, so
		// analysis can still run.
		if(optionView == null){
			return new Timecode();
		}
		option = (ExcelConvertOption)optionView.getOptionValues();
		if(option == null){
			return new Timecode();
		}
		return option.getDefaultTimecode();
	}
	
	
	@Override
	public void updateConvertedView() {
		for(SingleScriptTableSubController c:subCtrls){
			c.updateConvertedView();
		}
	}
	

	@Override
	public FrameRate getFrameRateFromOptionValue() {
		if(optionView == null){
			return FrameRate.DEFAULT;
		}
		option = (ExcelConvertOption)optionView.getOptionValues();
		if(option == null){
			return FrameRate.DEFAULT;
		}
		return option.getFpsType();
	}
	
	@Override
	public boolean analyzeTCFormat(boolean findFps) {
		boolean result = super.analyzeTCFormat(findFps);
		// A single interpretor instance is shared by all table models.
		DefaultTCInterpretor tcInt = timecodeAnalyzer.genarateTCInterpretor();
		for(SingleScriptTableSubController c:subCtrls){
			c.getModel().setTcInterpretor(tcInt);
			c.getModel().updateValidityAllRows();
			if(view != null){
				view.repaint();
			}else{
				System.out.println("View null!");
			}
		}
		return result;
	}
}
