package scriptConverter.parser.textParser;

import java.util.ArrayList;

import javax.swing.text.JTextComponent;

import kiwa.common.Language;

import scriptConverter.parser.AbstractTextScriptParser;

import simScript.FieldType;
import simScript.rawScript.RawScriptLine;

/**
 * Parses a text script by the field order AutoTextScriptAnalyzer finds: the tokens fill the slots
 * of the order one record after another, as AutomaticParserColorCoder colours them, and a token
 * whose type is not its slot's is an error.
 */
public class AutoTextParser extends AbstractTextScriptParser {
	protected AutoTextScriptAnalyzer analyzer;
	protected JTextComponent textComponent;

	public void setAnalyzer(AutoTextScriptAnalyzer analyzer) {
		this.analyzer = analyzer;
	}

	/**
	 * The editor showing the source: its document's text is parsed, so that the error offsets are
	 * the document's.
	 */
	public void setTextComponent(JTextComponent component) {
		this.textComponent = component;
	}

	@Override
	protected boolean parse() {
		sourceString = textComponent.getText();
		analyzer.analyzeSilently(sourceString);
		AutoParserExceptionHandler exceptionList = analyzer.getExceptionListHandler();
		ArrayList<AnalyzeToken> tokens = analyzer.getTokens();
		ArrayList<FieldType> o = analyzer.getOrder();
		if (exceptionList == null || o.isEmpty() || tokens.isEmpty()) {
			output("No field order found.");
			return false;
		}
		output("Field order: " + o);
		FieldType[] order = o.toArray(new FieldType[o.size()]);
		boolean multipleD = analyzer.isMultipleDialogues();
		String language = Language.getDefaultLanguageCode();
		rawScript.getLanguages().add(language);

		int orderIdx = 0;
		boolean tcInExists = false;
		RawScriptLine line = null;
		for (int i = 0; i < tokens.size(); i++) {
			AnalyzeToken t = tokens.get(i);
			if (orderIdx == order.length) {
				orderIdx = 0;
				tcInExists = false;
				line = null;
			}
			if (line == null) {
				line = new RawScriptLine();
				rawScript.addLine(line);
			}
			FieldType currentType = t.getFieldType();
			FieldType mappedType = order[orderIdx];
			boolean correct = currentType == mappedType;
			AutoParserExceptionItem ei = exceptionList.findExceptionItem(t);
			if (ei != null) {
				mappedType = ei.getType();
				correct = true;
			}
			// a name in a dialogue slot is not an error
			if (currentType == FieldType.CHARNAME && mappedType == FieldType.DIALOGUE) {
				correct = true;
			}
			switch (mappedType) {
			case CHARNAME:
				line.set(FieldType.CHARNAME, t.getText());
				break;
			case TCIN:
				// a later TCIN slot of the record is the out-point
				line.set(tcInExists ? FieldType.TCOUT : FieldType.TCIN, t.getText());
				tcInExists = true;
				break;
			case DIALOGUE:
				line.addDialogue(language, t.getText());
				break;
			default:
				// a type given in the error navigator (TC out, comments...) is kept too
				if (mappedType != FieldType.IGNORE) {
					line.set(mappedType, t.getText());
				}
				break;
			}
			if (!correct) {
				addError(t.getStartPosition(), t.getText(), currentType.getName() + " where " + mappedType.getName() + " is expected");
			}
			// with multiple dialogues, a run of DIALOGUE tokens shares one slot
			if (currentType == FieldType.DIALOGUE && multipleD && i + 1 < tokens.size()) {
				if (tokens.get(i + 1).getFieldType() != FieldType.DIALOGUE) {
					orderIdx++;
				}
			} else {
				orderIdx++;
			}
		}
		output(rawScript.getNumberOfLines() + " lines, " + errors.size() + " errors.");
		return true;
	}
}
