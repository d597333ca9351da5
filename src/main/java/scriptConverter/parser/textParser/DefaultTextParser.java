package scriptConverter.parser.textParser;

import java.util.ArrayList;

import kiwa.common.Language;

import scriptConverter.parser.AbstractTextScriptParser;
import scriptConverter.parser.textParser.rule.FieldOrderItem;
import scriptConverter.parser.textParser.rule.RuleFieldOrder;

import simScript.FieldType;
import simScript.rawScript.RawScriptLine;

/**
 * Parses a text by rules. The tokens are the trimmed non-empty lines; at each token the first
 * rule whose items match the following tokens in order makes a line, and a token that no rule
 * takes is an error and is skipped.
 */
public class DefaultTextParser extends AbstractTextScriptParser {
	protected RuleFieldOrder[] rules = new RuleFieldOrder[0];
	protected ArrayList<String> tokens = new ArrayList<String>();
	protected ArrayList<Integer> offsets = new ArrayList<Integer>();

	public void setRules(RuleFieldOrder[] rules) {
		this.rules = rules;
	}

	@Override
	protected boolean parse() {
		tokens.clear();
		offsets.clear();
		int offset = 0;
		for (String l : sourceString.split("\n", -1)) {
			String t = l.trim();
			if (t.length() > 0) {
				tokens.add(t);
				offsets.add(offset + l.indexOf(t));
			}
			offset += l.length() + 1;
		}
		for (int pos = 0; pos < tokens.size();) {
			RawScriptLine line = null;
			int end = -1;
			for (int r = 0; r < rules.length && end <= pos; r++) {
				line = new RawScriptLine();
				end = match(rules[r], pos, line);
			}
			if (end > pos) {
				rawScript.addLine(line);
				pos = end;
			} else {
				addError(offsets.get(pos), tokens.get(pos), "No rule matches");
				pos++;
			}
		}
		output(rawScript.getNumberOfLines() + " lines, " + errors.size() + " errors");
		return true;
	}

	/**
	 * Matches the rule's items in order from the token at pos, one token each, filling the line.
	 * @return the index after the last token taken, or -1 when an item does not match
	 */
	protected int match(RuleFieldOrder rule, int pos, RawScriptLine line) {
		for (FieldOrderItem item : rule) {
			String value = pos < tokens.size() ? item.accept(tokens.get(pos)) : null;
			if (value == null) {
				return -1;
			}
			put(line, item, value);
			pos++;
		}
		return pos;
	}

	protected void put(RawScriptLine line, FieldOrderItem item, String value) {
		FieldType type = item.getType();
		if (type == FieldType.DIALOGUE) {
			addDialogue(line, item.getLanguageCode() == null ? Language.getDefaultLanguageCode() : item.getLanguageCode(), value);
		} else {
			line.set(type, value);
		}
	}
}
