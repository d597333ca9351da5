package scriptConverter.mapper;

import java.util.HashSet;
import java.util.Map;

import kiwa.common.CommentsExtractor;
import kiwa.common.StringFragment;
import kiwa.progressReportableThread.ThreadEventHandler;
import scriptConverter.AbstractScriptConverter;
import scriptConverter.option.ConvertOption;
import scriptConverter.option.DefaultConvertOption;
import simScript.FieldType;
import simScript.rawScript.RawScript;
import simScript.rawScript.RawScriptLine;
import simScript.script.FilmedLine;
import simScript.script.Script;
import simTimecode.Timecode;
import simTimecode.analyzer.AbstractTCInterpretor;

/**
 * Maps the lines of a raw script to the lines of a script, on a worker thread: timecodes are read
 * by the interpretor, the bracketed parts of the enabled pairs move from the name and the dialogue
 * to the comments, and a line with the TC in and dialogue of an earlier line is flagged duplicate.
 */
public class DefaultRawScriptMapper extends AbstractScriptConverter {
	protected RawScript rawScript;
	protected Script script;
	protected DefaultConvertOption option = new DefaultConvertOption();
	protected AbstractTCInterpretor tcInterpretor;

	public DefaultRawScriptMapper(ThreadEventHandler handler, RawScript rawScript) {
		setEventHandler(handler);
		this.rawScript = rawScript;
	}

	public void setOptionValues(ConvertOption option) {
		this.option = (DefaultConvertOption)option;
	}

	public void setTcInterpretor(AbstractTCInterpretor interpretor) {
		this.tcInterpretor = interpretor;
	}

	public void startMapping() {
		start();
	}

	/**
	 * @return the mapped script, null until mapping has finished
	 */
	public Script getScript() {
		return script;
	}

	@Override
	protected boolean process() {
		Script s = new Script();
		s.setTitle(rawScript.getTitle());
		s.setFps(rawScript.getFps());
		s.getLanguages().addAll(rawScript.getLanguages());
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < rawScript.getNumberOfLines(); i++) {
			RawScriptLine r = rawScript.getLine(i);
			FilmedLine l = new FilmedLine();
			StringBuilder comments = new StringBuilder(r.get(FieldType.COMMENTS) == null ? "" : r.get(FieldType.COMMENTS));
			String name = r.getCharacterName();
			l.setCharacter(option.isExtractCommentsFromCharacterName() ? extractComments(name, comments) : name);
			l.setScene(r.get(FieldType.SCENE));
			l.setTcIn(interpret(r.get(FieldType.TCIN)));
			l.setTcOut(interpret(r.get(FieldType.TCOUT)));
			for (Map.Entry<String, String> d : r.getDialogues().entrySet()) {
				l.getDialogues().put(d.getKey(),
						option.isExtractCommentsFromDialogue() ? extractComments(d.getValue(), comments) : d.getValue());
				if (!s.getLanguages().contains(d.getKey())) {
					s.getLanguages().add(d.getKey());
				}
			}
			l.setComments(comments.length() == 0 ? null : comments.toString());
			l.setDuplicate(!seen.add(l.getTcIn() + "\t" + l.getDialogue()));
			s.addLine(l);
		}
		script = s;
		return true;
	}

	protected Timecode interpret(String str) {
		return str == null || tcInterpretor == null ? null : tcInterpretor.interpret(str);
	}

	/**
	 * Takes the parts in the enabled bracket pairs out of the text and appends them to comments.
	 * @return the rest of the text, trimmed, or null for null
	 */
	protected String extractComments(String text, StringBuilder comments) {
		if (text == null) {
			return null;
		}
		CommentsExtractor ce = new CommentsExtractor();
		ce.setupCommentExtractRule(option.isExtractComments1(), option.isExtractComments2(),
				option.isExtractComments3(), option.isExtractComments4());
		StringBuilder rest = new StringBuilder();
		for (StringFragment f : ce.extract(text)) {
			if (f.isComments()) {
				comments.append(comments.length() == 0 ? "" : " ").append(f.getText());
			} else {
				rest.append(" ").append(f.getText());
			}
		}
		return rest.toString().replaceAll(" {2,}", " ").trim();
	}
}
