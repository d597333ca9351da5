/*
 * Builds a fixed field order with one rule for DefaultTextParser. The rule expects a character
 * name from a list of three names, then a timecode, then dialogue, and each field is tagged with
 * the default language code.
 */
package draroMex.controller;

import kiwa.common.Language;

import scriptConverter.parser.textParser.matchTester.AbstractMatchTester;
import scriptConverter.parser.textParser.matchTester.MatchTesterForRegExpr;
import scriptConverter.parser.textParser.matchTester.MatchTesterUsingMatchList;
import scriptConverter.parser.textParser.rule.FieldOrderItem;
import scriptConverter.parser.textParser.rule.RuleFieldOrder;

import simScript.FieldType;

class StaticTextParserTestRuleBuilder {
	public static RuleFieldOrder[] getRule() {
		RuleFieldOrder[] r;
		FieldOrderItem f = null;

		r = new RuleFieldOrder[1];

		// ルール1
		r[0] = new RuleFieldOrder();

		// matcher
		AbstractMatchTester[] m = new AbstractMatchTester[1];
		// キャラ名
		String[] list = {"sync","lawrence","dani"};
		m[0] = new MatchTesterUsingMatchList(list);
		f = new FieldOrderItem(FieldType.CHARNAME,Language.getDefaultLanguageCode(),m,null,null,null,false,true); 
		r[0].add(f);
		// タイムコード
		m = new AbstractMatchTester[1];
		// Matches one or more digits, a dot, and then two digits from 00 to 59. For example, 12.34
		// matches but 12.60 does not.
		m[0] = new MatchTesterForRegExpr("[0-9]+\\.[0-5][0-9]");
		f = new FieldOrderItem(FieldType.TCIN,Language.getDefaultLanguageCode(),m,null,null,null,false,true);
		r[0].add(f);
		// ダイアログ
		m = new AbstractMatchTester[1];
		// The pattern .* accepts any text without line breaks, including empty text.
		m[0] = new MatchTesterForRegExpr(".*");
		f = new FieldOrderItem(FieldType.DIALOGUE,Language.getDefaultLanguageCode(),m,null,null,null,false,true);
		r[0].add(f);



		return r;
	}

}
