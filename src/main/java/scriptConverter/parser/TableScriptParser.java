package scriptConverter.parser;

import kiwa.progressReportableThread.ThreadEventHandler;

import scriptConverter.AbstractScriptConverter;
import scriptConverter.option.ConvertOption;
import scriptConverter.option.DefaultConvertOption;
import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;
import simScript.sourceScript.table.ExcelSourceScriptTableModel;
import simScript.sourceScript.table.TableSourceScriptTableModel;

/**
 * Turns the checked rows of a source table into raw lines, each from the typed columns of its row.
 */
public class TableScriptParser extends AbstractScriptConverter {
	protected TableSourceScriptTableModel model;
	protected ConvertOption option;
	protected RawScript rawScript;

	public TableScriptParser(ThreadEventHandler handler) {
		setEventHandler(handler);
	}

	public void setOptionValues(ConvertOption option) {
		this.option = option;
	}

	public void setSourceScriptTableModel(TableSourceScriptTableModel model) {
		this.model = model;
	}

	public void startParsing() {
		start();
	}

	/**
	 * @return the parsed script, null until parsing finished
	 */
	public RawScript getRawScript() {
		return rawScript;
	}

	/**
	 * The frame rate is the forced one, else that of the default timecode.
	 * Dialogue goes in by its column's language, every other type but IGNORE as the line's value.
	 * A row with no typed non-empty cell gives no line.
	 */
	@Override
	protected boolean process() {
		String title = model instanceof ExcelSourceScriptTableModel ? ((ExcelSourceScriptTableModel)model).getSheetName() : null;
		RawScript rs = new RawScript(title);
		// the analysis before the first convert leaves the frame rate it found in the default timecode
		DefaultConvertOption o = (DefaultConvertOption)option;
		rs.setFps(o.isForcedFPS() ? o.getFpsType() : o.getDefaultTimecode().getFpsType());
		for (int c = 1; c < model.getColumnCount(); c++) {
			String lang = model.getColumnLanguageCode(c);
			if (model.getColumnType(c) == FieldType.DIALOGUE && !rs.getLanguages().contains(lang)) {
				rs.getLanguages().add(lang);
			}
		}
		for (int r = 0; r < model.getRowCount(); r++) {
			RawScriptLine line = new RawScriptLine();
			boolean empty = true;
			for (int c = 1; c < model.getColumnCount(); c++) {
				String text = (String)model.getValueAt(r, c);
				if (!model.isCellExport(r, c) || text == null || text.trim().isEmpty()) {
					continue;
				}
				if (model.getColumnType(c) == FieldType.DIALOGUE) {
					line.addDialogue(model.getColumnLanguageCode(c), text.trim());
				} else {
					line.set(model.getColumnType(c), text.trim());
				}
				empty = false;
			}
			if (!empty) {
				rs.addLine(line);
			}
		}
		rawScript = rs;
		return true;
	}
}
