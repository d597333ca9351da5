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
	 * Matches the rule's items in order from the token at pos, filling the line.
	 * @return the index after the last token taken, or -1 when a required item does not match
	 */
	protected int match(RuleFieldOrder rule, int pos, RawScriptLine line) {
		for (int i = 0; i < rule.size(); i++) {
			FieldOrderItem item = rule.get(i);
			String value = pos < tokens.size() ? item.accept(tokens.get(pos)) : null;
			if (value == null) {
				if (item.isRequired()) {
					return -1;
				}
				continue;
			}
			do {
				put(line, item, value);
				pos++;
			} while (item.isRepeatable() && pos < tokens.size() && !isBoundary(rule, i, tokens.get(pos))
					&& (value = item.accept(tokens.get(pos))) != null);
		}
		return pos;
	}

	/**
	 * @return true when the token fits the rule's item after i or the first item of any rule, so a
	 * repeatable item stops before it
	 */
	protected boolean isBoundary(RuleFieldOrder rule, int i, String token) {
		if (i + 1 < rule.size() && rule.get(i + 1).accept(token) != null) {
			return true;
		}
		for (RuleFieldOrder r : rules) {
			if (!r.isEmpty() && r.get(0).accept(token) != null) {
				return true;
			}
		}
		return false;
	}

	protected void put(RawScriptLine line, FieldOrderItem item, String value) {
		FieldType type = item.getType();
		if (type == FieldType.DIALOGUE) {
			addDialogue(line, item.getLanguageCode() == null ? Language.getDefaultLanguageCode() : item.getLanguageCode(), value);
		} else {
			line.set(type, line.get(type) == null ? value : line.get(type) + "\n" + value);
		}
	}
}
