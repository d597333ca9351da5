/*
 * Drives the conversion of one table-based source script, held in a TableSourceScriptTableModel
 * and shown in a SourceScriptTable, and reports progress through a shared
 * AbstractScriptController. startConvert reads the controller's current options and starts a
 * TableScriptParser. The parser's completion handler calls endParsing with the raw script.
 * endParsing starts a DefaultRawScriptMapper, whose handler calls endMapping with the mapped
 * Script. The last mapped script is kept in a field that exportFile and updateConvertedView use,
 * and it is null until a mapping succeeds. endParsing reads the option field that startConvert
 * sets, so startConvert must run first.
 */
package draroMex.controller;

import java.awt.Component;
import java.awt.Point;

import kiwa.common.GlobalVariables;
import kiwa.common.errorStatus.ErrorStatus;
import kiwa.progressReportableThread.ThreadEventHandler;

import scriptConverter.mapper.DefaultRawScriptMapper;
import scriptConverter.option.DefaultConvertOption;
import scriptConverter.parser.TableScriptParser;

import simScript.rawScript.RawScript;
import simScript.script.Script;
import simScript.sourceScript.table.TableSourceScriptTableModel;
import simScript.writer.file.VQScriptFileWriterCtrl;

import draroMex.ScriptHandlerConstants;
import draroMex.view.DefaultConvertedView;
import draroMex.view.RawScriptViewer;
import draroMex.view.table.ExcelScriptOptionView;
import draroMex.view.table.SourceScriptTable;
import draroMex.view.table.TableColumnTypeSelectPopupMenu;
import draroMex.view.table.TableRowSelectPopupMenu;

public class SingleScriptTableSubController {
	protected SourceScriptTable view;
	/**
	 * Row data the parser reads. setModel replaces it and also pushes it into the view.
	 */
	protected TableSourceScriptTableModel model;
	protected AbstractScriptController ctrl;

	/**
	 * Starts as defaults. startConvert replaces it with the controller's current option values,
	 * and endParsing then reads them.
	 */
	protected DefaultConvertOption option;
	protected TableScriptParser parser;
	protected DefaultRawScriptMapper mapper;
	protected DefaultConvertedView convertedView;
	/**
	 * Last successfully mapped script. It stays null until endMapping receives a non-null result,
	 * and a failed mapping keeps the previous one.
	 */
	protected Script script;


	public SingleScriptTableSubController(AbstractScriptController ctrl,SourceScriptTable view, TableSourceScriptTableModel model,DefaultConvertedView convertedView) {
		this.view = view;
		this.model = model;
		this.ctrl = ctrl;
		option = new DefaultConvertOption();
		view.setTableController(this);
		this.convertedView = convertedView;
		// The converted view starts with a null script, so it shows nothing until a mapping
		// completes.
		script = null;
		this.convertedView.setScript(script);
	}


	/**
	 * 列のポップアップメニューを表示する
	 * @param colIdx カラムのインデックス
	 * @param cursorPos カーソルの位置
	 * @param comp 親に使用しているコンポーネント
	 */
	public void showPopup(TableSourceScriptTableModel tableModel,int colIdx,Point cursorPos,Component comp) {
		// Column 0 gets a row-selection menu. Any other column gets a type-selection menu for that
		// column, which also needs the view and the column index.
		if (colIdx == 0) {
			TableRowSelectPopupMenu popup = new TableRowSelectPopupMenu(this,tableModel);
			popup.show(comp, cursorPos.x, cursorPos.y);
		} else {
			TableColumnTypeSelectPopupMenu popup = new TableColumnTypeSelectPopupMenu(this, tableModel, view, colIdx);
			popup.show(comp, cursorPos.x, cursorPos.y);
		}
	}


	public void setSelectAllRow(boolean b,TableSourceScriptTableModel model) {
		// A null model is ignored rather than causing a failure.
		if (model != null) {
			model.selectAll(b);
		}
	}

	public TableSourceScriptTableModel getModel() {
		return model;
	}

	public SourceScriptTable getView() {
		return view;
	}

	public void setModel(TableSourceScriptTableModel model) {
		this.model = model;
		// The model is pushed into the view only when one is attached. setView does not push it
		// the other way, so when both change, call setView first and then setModel.
		if (view != null) {
			view.setModel(this.model);
		}
	}

	public void setView(SourceScriptTable view) {
		this.view = view;
	}


	public void startConvert() {
		// The controller's options must be a DefaultConvertOption, or the cast throws
		// ClassCastException. They are stored so that endParsing sees the same values.
		option = (DefaultConvertOption)ctrl.getOptionValues();

		// The success flag is ignored. endParsing receives whatever getRawScript returns and
		// treats null as failure.
		ThreadEventHandler parseHandler = new ThreadEventHandler() {
			@Override
			public void onComplete(boolean success) {
				endParsing(parser.getRawScript());
			}
		};
		// A fresh parser is built for each conversion. The handler reads the parser field at the
		// moment it fires.
		parser = new TableScriptParser(parseHandler);
		ctrl.appendOutputMessage(ScriptHandlerConstants.getString("outputStartParsing") + "\n");
		parser.setOptionValues(ctrl.getOptionValues());
		parser.setSourceScriptTableModel(model);
		parser.startParsing();
	}



	public void endParsing(RawScript rawScript) {
		if (rawScript == null) {
			ctrl.appendOutputMessage(ScriptHandlerConstants.getString("outputParsingFail") + "\n");
			return;
		}
		ctrl.appendOutputMessage(ScriptHandlerConstants.getString("outputParsingComplete") + "\n");
		// The Timecode tab shows the frame rate found, unless the rate is forced.
		if (!option.isForcedFPS() && ctrl.optionView instanceof ExcelScriptOptionView) {
			((ExcelScriptOptionView)ctrl.optionView).setFrameRate(rawScript.getFps());
		}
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
		mapper.setOptionValues(option);
		// The sheets share the controller's analyzer, so each sheet analyses in turn.
		synchronized (ctrl) {
			// タイムコード情報をanalyze
			ctrl.getTimecodeAnalyzer().analyze(rawScript.getTimecodeStringList());
			// The format dialog opens only when timecodes are not being allocated and the status
			// is anything but NORMAL. Because this happens inside the same lock, the dialog is
			// shown before generateTCInterpretor is called.
			ErrorStatus e = ctrl.getTimecodeAnalyzer().getErrorStatus();
			if (!option.isAllocTimecodes() && e != ErrorStatus.NORMAL) {
				ctrl.showTCFormatDlg(false, false);
			}
			mapper.setTcInterpretor(ctrl.generateTCInterpretor());
		}
		// Mapping starts after the lock is released, and its completion leads to endMapping.
		mapper.startMapping();
	}


	public void endMapping(Script script) {
		// A null script keeps the previous result and does not mark the controller converted. The
		// focus change, the row validity refresh and the repaint still run.
		if (script != null) {
			this.script = script;
			convertedView.setScript(script);
			ctrl.setConverted(true);
		}
		if (ctrl != null) {
			ctrl.getView().setFocusOnConverted();
			model.updateValidityAllRows();
			view.repaint();
		}
	}


	/**
	 * 変換後のデータをファイル出力
	 * @param option 出力に使用するオプション
	 */
	public void exportFile(DefaultConvertOption option) {

		// Writes the stored script using the option passed in, not the option field. The script
		// may still be null if no conversion has succeeded.
		VQScriptFileWriterCtrl c = new VQScriptFileWriterCtrl(GlobalVariables.INSTANCE.getMainFrame(), GlobalVariables.INSTANCE.getConfig());
		c.setOptions(option.isExportFeetFrames(),option.isSplitSentences(),option.isSplitTooLongLines(),option.isAllocTimecodes(),option.isSceneStartTimeUsingHourInfoOnly());
		c.write(script);
	}


	public void updateConvertedView() {
		if (convertedView != null) {
			// Pushes the stored script, which may be null, back into the converted view.
			convertedView.setScript(script);
		}
	}

}
