package scriptConverter.option.view;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

import scriptConverter.SubConvertMode;
import scriptConverter.option.DefaultConvertOption;
import scriptConverter.option.TextConvertOption;
import simTimecode.FrameRate;
import simTimecode.Timecode;

public class ConvertOptionViewTest {
	OptionViewProject project = new OptionViewProject();
	OptionViewCharacter character = new OptionViewCharacter();
	OptionViewTimecode timecode = new OptionViewTimecode();
	OptionViewDialogue dialogue = new OptionViewDialogue();
	OptionViewComments comments = new OptionViewComments();
	ConvertOptionView[] views = { project, character, timecode, dialogue, comments };

	void show(DefaultConvertOption o) {
		for (ConvertOptionView v : views) {
			v.setOptionValue(o);
		}
	}

	void apply() {
		for (ConvertOptionView v : views) {
			v.applyOptionValue();
		}
	}

	/** Every option field differs from its default, goes through the tabs and back unchanged. */
	@Test
	public void roundTrip() throws Exception {
		DefaultConvertOption changed = new TextConvertOption();
		for (Field f : DefaultConvertOption.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			if (f.getType() == boolean.class) {
				f.set(changed, !f.getBoolean(changed));
			} else if (f.getType() == int.class) {
				f.set(changed, f.getInt(changed) + 7);
			} else if (f.getType() == FrameRate.class) {
				f.set(changed, FrameRate._25);
			} else {
				f.set(changed, new Timecode(1, 2, 3, 4, FrameRate._25));
			}
		}
		show(changed);
		DefaultConvertOption fresh = new TextConvertOption();
		for (ConvertOptionView v : views) {
			v.option = fresh;
		}
		apply();
		for (Field f : DefaultConvertOption.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				assertEquals(f.getName(), "" + f.get(changed), "" + f.get(fresh));
			}
		}

		// controls changed by the user reach the option; a bad timecode keeps the old one
		project.getBExportDuplicateCues().doClick();
		dialogue.getBMultiLineDialogues().doClick();
		comments.getExtractComments3CheckBox().doClick();
		timecode.setFrameRate(FrameRate._24);
		int[] changes = { 0 };
		character.addChangeListener(e -> changes[0]++);
		character.spnCharNameRangeMax.setValue(5);
		assertEquals(1, changes[0]);
		apply();
		assertEquals(changed.isExportDuplicateCues(), !fresh.isExportDuplicateCues());
		assertEquals(changed.isMultipleDialogueLines(), !fresh.isMultipleDialogueLines());
		assertEquals(changed.isExtractComments3(), !comments.isExtractComments3());
		assertEquals(comments.isExtractComments3(), fresh.isExtractComments3());
		assertEquals(FrameRate._24, fresh.getFpsType());
		assertEquals(5, fresh.getCharNameRangeMax());
		timecode.txtDefaultTimecode.setText("1:2");
		apply();
		assertEquals("01:02:03:04", fresh.getDefaultTimecode().toString());
		timecode.txtDefaultTimecode.setText("10:00:00:00");
		apply();
		assertEquals("10:00:00:00", fresh.getDefaultTimecode().toString());
		// the frame rate a found default timecode carries stays through the tabs
		fresh.setDefaultTimecode(new Timecode(0, 0, 1, 0, FrameRate._25));
		show(fresh);
		apply();
		assertEquals(25, fresh.getDefaultTimecode().getTotalFrames());
	}

	/** The automatic analysis controls work in mode AUTO only; events carry the widget. */
	@Test
	public void autoOnlyControlsAndEventSource() {
		List<Object> sources = new ArrayList<>();
		for (ConvertOptionView v : views) {
			v.addActionListener(e -> sources.add(e.getSource()));
		}
		List<AbstractButton> heard = Arrays.asList(project.getBExportDuplicateCues(), project.getBtnResetAuto(),
				character.getBtnShowCharList(), timecode.getBtnShowTCFmtDlg(), timecode.getBtnAutoSearch(),
				dialogue.getBMultiLineDialogues(), comments.getExtractComments1CheckBox(),
				comments.getExtractComments2CheckBox(), comments.getExtractComments3CheckBox(),
				comments.getExtractComments4CheckBox(), comments.getExtractCommentsFromCharacterName(),
				comments.getExtractCommentsFromDialogue());
		heard.forEach(b -> b.doClick(0));
		assertEquals(heard, sources);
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
