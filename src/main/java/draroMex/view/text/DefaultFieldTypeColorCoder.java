/*
 * Classifies text fragments by fixed patterns and scores, without an analyzer, and colors them as
 * comment, time code, character name, dialogue or error. splitText breaks text at tabs and
 * newlines, trims it and splits out bracketed parts. createColorCodedFragment reads each fragment
 * back from the component, checks the brackets first and then scores it against the TC and CN
 * patterns and a length range to pick colors. The two methods share only the bracket flags.
 */
package draroMex.view.text;

import java.awt.Color;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.text.JTextComponent;

import kiwa.common.StringUtil;

import kiwaui.text.colorCoded.colorCoder.AbstractTextFragmentColorCoder;
import kiwaui.text.colorCoded.colorCoder.ColorCodedFragment;

import scriptConverter.parser.textParser.AutoTextScriptAnalyzer;

/**
 *
 * デフォルトの基準に基づき、テキストをタイムコード、キャラクタ名、セリフ、ありえないもの（エラー）に分類して
 * 色付けします。
 *
 */
public class DefaultFieldTypeColorCoder extends AbstractTextFragmentColorCoder
implements HasDefaultExtractCommentsRule{
    /**
     * The unescaped dot matches any character, so "01:02:03:04" fits the first branch and "12:34"
     * fits the [0-5][0-9] pair branch. Each branch may start with a minus sign.
     */
    protected static Pattern
	TC =  Pattern.compile("-?[0-9][0-9].[0-5][0-9].[0-5][0-9].[0-2][0-9]|-?[0-9][0-9].[0-5][0-9].[0-5][0-9]|[-]?[0-5][0-9].[0-5][0-9]|-?[0-9]{1,6}.1[0-9]|-?[0-9].[0-5][0-9]|-?[0-9]{1,6}.0[0-5]|-?[0-9].[0-5][0-9]|-?[0-9].[0-5][0-9].[0-5][0-9]"),
	CN =  Pattern.compile("[A-Z][^a-z]*[^\\.!?\"']|[A-Z].*[:;]|\\[.*\\]|.*[:;]|.*[^\\.!?\"'0-9]"),
	PUNC =  AutoTextScriptAnalyzer.DEF_PTRN_PUNCTUATION;

    /**
     * Pairs of colors per category: green for comments, red for errors, blue for names, grey for
     * time codes, and near-white for dialogue.
     */
    protected static Color
	CMT_FG = new Color(0,64,0)
	,CMT_BG = new Color(232,255,232)
	,ERR_FG = new Color(64,0,0)
	,ERR_BG = new Color(255,232,232)
	,CHARNAME_FG = new Color(0,0,64)
	,CHARNAME_BG = new Color(232,232,255)
	,TIMECODE_FG = new Color(0,0,0)
	,TIMECODE_BG = new Color(192,192,192)
	,DIALOGUE_BG =  new Color(244,244,244)
	,DIALOGUE_FG = new Color(0,0,0)
	;

    /**
     * Inclusive length bounds for the character-name bonus; the constructor sets 1 and 20. Nothing
     * checks them, so a min above max makes the bonus impossible.
     */
    protected int cnLenMax, cnLenMin;
    protected boolean extractComments1,  extractComments2,  extractComments3,  extractComments4;
    protected boolean extractFromDialogue, extractFromCharacterName;

    public void setExtractCommentsFromCharacterName(boolean tf){
	extractFromCharacterName = tf;
    }

    public void setExtractCommentsFromDialogue(boolean tf){
	extractFromDialogue = tf;
    }

    public boolean isExtractCommentsFromDialogue(){
	return extractFromDialogue;
    }

    public boolean isExtractCommentsFromCharacterName(){
	return extractFromCharacterName;
    }
    
    /**
     * Colors are set after construction; the selected colors are darker versions of them.
     */
    protected class ColorFragment  implements ColorCodedFragment{

	protected int startOffset, length;
	protected Color fg,  bg;

	private ColorFragment(int startOffset, int length){
	    this.startOffset = startOffset;
	    this.length = length;
	}

	public void setBg(Color bg) {
	    this.bg = bg;
	}

	public void setFg(Color fg) {
	     this.fg = fg;
	}

	public int getStartPosition(){ return startOffset; }
	public int getLength(){ return length; }
	public Color getForeground(){ return fg; }
	public Color getBackground(){ return bg; }

	public Color getSelectedForeground() { return fg.darker(); }

	public Color getSelectedBackground() { return bg.darker(); }
    }



    public DefaultFieldTypeColorCoder(JTextComponent container){
	setTextComponent( container);
	extractComments1 = true;
	cnLenMax = 20;
	cnLenMin = 1;
    }

    protected String[] splitText(String txt){
	if(txt != null && txt.length() > 0){
	    // Only tabs and newlines split, so spaces within a line stay in one piece.
	    String[] s = txt.split("\t|\n");
	    ArrayList<String> l = new ArrayList();
	    for(String t:s){
		if(t != null){
		    t = t.trim();
		    if(t.length() > 0)l.add(t);
		}
	    }
	    if(extractComments1)l = StringUtil.extractSplitArrayList(l, '(', ')');
	    if(extractComments2)l = StringUtil.extractSplitArrayList(l, '{', '}');
	    if(extractComments3)l = StringUtil.extractSplitArrayList(l, '[', ']');
	    if(extractComments4)l = StringUtil.extractSplitArrayList(l, '<', '>');
	    return  l.toArray(new String[l.size()]);
	}
	return null;
    }

    protected ColorCodedFragment  createColorCodedFragment(int startOffset,int length){
	ColorFragment f =  new ColorFragment(startOffset,length);
	f.setFg(textComponent.getForeground());
	f.setBg(textComponent.getBackground());
	try{
	    String frag = textComponent.getText(startOffset, length);
	    if(frag == null || frag.length() == 0)return null;

	    // The first enabled pair that wraps the whole fragment wins, and the fragment gets comment
	    // colors before any scoring.
	    if(extractComments1 && frag.startsWith("(") && frag.endsWith(")")){
		    f.setFg(CMT_FG);
		    f.setBg(CMT_BG);
		    return f;
	    }else if(extractComments2 && frag.startsWith("{") && frag.endsWith("}")){
		    f.setFg(CMT_FG);
		    f.setBg(CMT_BG);
		    return f;
	    }else if(extractComments3 && frag.startsWith("[") && frag.endsWith("]")){
		    f.setFg(CMT_FG);
		    f.setBg(CMT_BG);
		    return f;
	    }else if(extractComments4 && frag.startsWith("<") && frag.endsWith(">")){
		    f.setFg(CMT_FG);
		    f.setBg(CMT_BG);
		    return f;
	    }
	    int len = frag.length();
	    int tc = 0,  cn = 0;
	    // tc is 0 or 100, and cn adds 50 for a CN match and 50 for a fitting length that is not
	    // punctuation. "JOHN" matches CN and has 4 characters, so cn is 100 and it is a name.
	    // "01:02:03:04" ends in a digit and fails CN, so cn is at most 50 and the fragment is a
	    // time code.
	    if(TC.matcher(frag).matches())tc = 100;
	    if(CN.matcher(frag).matches())cn = cn + 50;
	    if(len >= cnLenMin && len <= cnLenMax && !PUNC.matcher(frag).matches())cn = cn + 50;
	    // A fragment that fully scores as both kinds is ambiguous and shown as an error.
	    if(tc >= 100 && cn >= 100){
		f.setFg(ERR_FG);
		f.setBg(ERR_BG);
		return f;
	    }

	    if(tc < 100){
		if(cn >= 100){
		    f.setFg(CHARNAME_FG);
		    f.setBg(CHARNAME_BG);
		    return f;
		}else if(tc > 0 && cn > 0){
		    f.setFg(ERR_FG);
		    f.setBg(ERR_BG);
		    return f;
		}else{
		    // Anything left, such as a sentence longer than 20 characters ending in a period, is
		    // dialogue.
		    f.setBg(DIALOGUE_BG);
		    f.setFg(DIALOGUE_FG);
		    return f;
		}
	    }else{
		f.setFg(TIMECODE_FG);
		f.setBg(TIMECODE_BG);
		return f;
	    }
	}catch(Exception ex){}
	return null;
    }

    public void setExtractComments1(boolean extractComments1) {
        this.extractComments1 = extractComments1;
    }

    public void setExtractComments2(boolean extractComments2) {
        this.extractComments2 = extractComments2;
    }

    public void setExtractComments3(boolean extractComments3) {
        this.extractComments3 = extractComments3;
    }

    public void setExtractComments4(boolean extractComments4) {
        this.extractComments4 = extractComments4;
    }

    public boolean isExtractComments1() {
        return extractComments1;
    }

    public boolean isExtractComments2() {
        return extractComments2;
    }

    public boolean isExtractComments3() {
        return extractComments3;
    }

    public boolean isExtractComments4() {
        return extractComments4;
    }

    public void setCnLenMax(int cnLenMax) {
        this.cnLenMax = cnLenMax;
    }

    public void setCnLenMin(int cnLenMin) {
        this.cnLenMin = cnLenMin;
    }



}
