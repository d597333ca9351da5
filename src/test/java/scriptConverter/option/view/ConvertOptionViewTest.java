/*
 * Builds one of each option view and checks two things. First, each listed control fires one
 * action event through its view's listeners, with the control itself as the source. Second,
 * setting the convert mode enables the automatic-analysis controls only in AUTO, while
 * duplicate-cue export and automatic timecode search stay enabled in every mode.
 */
package scriptConverter.option.view;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

import scriptConverter.SubConvertMode;

public class ConvertOptionViewTest {
	OptionViewProject project = new OptionViewProject();
	OptionViewCharacter character = new OptionViewCharacter();
	OptionViewTimecode timecode = new OptionViewTimecode();
	OptionViewDialogue dialogue = new OptionViewDialogue();
	OptionViewComments comments = new OptionViewComments();
	ConvertOptionView[] views = { project, character, timecode, dialogue, comments };

	/** The automatic analysis controls work in mode AUTO only; events carry the widget. */
	@Test
	public void autoOnlyControlsAndEventSource() {
		List<Object> sources = new ArrayList<>();
		for (ConvertOptionView v : views) {
			// The listener records sources in arrival order, so the equality check below also
			// shows that no control fires twice or in a different order.
			v.addActionListener(e -> sources.add(e.getSource()));
		}
		List<AbstractButton> heard = Arrays.asList(project.getBExportDuplicateCues(), project.getBtnResetAuto(),
				character.getBtnShowCharList(), timecode.getBtnShowTCFmtDlg(), timecode.getBtnAutoSearch(),
				dialogue.getBMultiLineDialogues(), comments.getExtractComments1CheckBox(),
				comments.getExtractComments2CheckBox(), comments.getExtractComments3CheckBox(),
				comments.getExtractComments4CheckBox(), comments.getExtractCommentsFromCharacterName(),
				comments.getExtractCommentsFromDialogue());
		// doClick(0) skips the visible press delay.
		heard.forEach(b -> b.doClick(0));
		assertEquals(heard, sources);
		// Each mode is set on all five views before the checks run, so every check sees one
		// consistent mode.
		for (SubConvertMode m : SubConvertMode.values()) {
			for (ConvertOptionView v : views) {
				v.setConvertMode(m);
			}
			boolean auto = m == SubConvertMode.AUTO;
			assertEquals(auto, project.getBtnResetAuto().isEnabled());
			assertEquals(auto, character.getBtnShowCharList().isEnabled());
			assertEquals(auto, character.spnCharNameRangeMax.isEnabled());
			assertEquals(auto, dialogue.getBMultiLineDialogues().isEnabled());
			assertTrue(project.getBExportDuplicateCues().isEnabled());
			assertTrue(timecode.getBtnAutoSearch().isEnabled());
		}
	}
}
