package scriptConverter.parser;

import javax.swing.ComboBoxModel;

import scriptConverter.SubConvertMode;
import scriptConverter.parser.textParser.AutoTextParser;
import scriptConverter.parser.textParser.DefaultTextParser;

/**
 * Makes the text parser of the convert mode selected in a combo box model.
 */
public class TextScriptParserFactory {
	/**
	 * @param convertModeModel a model whose selected item is a SubConvertMode
	 * @return the parser of the selected mode, or null when there is none
	 */
	@SuppressWarnings("rawtypes")
	public AbstractTextScriptParser createParserFromComboBoxModel(ComboBoxModel convertModeModel) {
		if (convertModeModel == null || !(convertModeModel.getSelectedItem() instanceof SubConvertMode)) {
			return null;
		}
		switch ((SubConvertMode)convertModeModel.getSelectedItem()) {
		case AUTO:
			return new AutoTextParser();
		case DEFAULT:
			return new DefaultTextParser();
		case VOICEQ:
			return new VoiceQTextParser();
		case PROTOOLS:
			return new ProToolsTextParser();
		}
		return null;
	}
}
