/*
 * Colors and checks script text using the results of an AutoTextScriptAnalyzer. splitText runs the
 * analyzer on the given text, splits it at the analyzer's delimiter pattern, and then calls parse.
 * parse re-analyzes the component's whole text and rebuilds the shared parsed list, one typed and
 * judged fragment per token. createColorCodedFragment then reads parsed to color a requested
 * range, so it yields nothing until parse has filled that list.
 */
package draroMex.view.text;

import java.awt.Color;
import java.util.ArrayList;

import kiwa.common.StringUtil;

import kiwaui.text.colorCoded.colorCoder.AbstractTextFragmentColorCoder;
import kiwaui.text.colorCoded.colorCoder.ColorCodedFragment;

import scriptConverter.parser.textParser.AnalyzeToken;
import scriptConverter.parser.textParser.AutoParserExceptionHandler;
import scriptConverter.parser.textParser.AutoParserExceptionItem;
import scriptConverter.parser.textParser.AutoTextScriptAnalyzer;
import scriptConverter.parser.textParser.ColorFactory;

import simScript.FieldType;

/**
 *
 * テキスト自動解析の結果に基づいて色付けや種別のチェックを行います。
 * 
 */
public class AutomaticParserColorCoder extends AbstractTextFragmentColorCoder
implements HasDefaultExtractCommentsRule{

    /**
     * A colored span whose colors ColorFactory picks from its mapped type and correctness; the
     * colors are fixed when the fragment is built.
     */
    protected class ColorFragment  implements ColorCodedFragment{

	protected int startOffset;
	protected int length;
	protected int endOffset;
	protected FieldType mappedType;
	protected boolean correct;
	protected Color fg,  bg;

	private ColorFragment(int startOffset, int length, FieldType mapped, boolean correct){
	    this.startOffset = startOffset;
	    this.length = length;
	    // Exclusive end used for containment tests: start 10 and length 5 give 15, covering
	    // offsets 10 to 14.
	    endOffset = startOffset + length;
	    this.correct = correct;
	    mappedType = mapped;
	    fg  = ColorFactory.getForegroud(mappedType,this.correct);
	    bg  = ColorFactory.getBackgroud(mappedType,this.correct);
	}

	public int getStartPosition(){ return startOffset; }
	public int getLength(){ return length; }
	public Color getForeground(){ return fg; }
	public Color getBackground(){ return bg; }
	public int getEndOffset(){ return endOffset; }

	public Color getSelectedForeground() { return fg.darker(); }
	
	public Color getSelectedBackground() { return bg.darker(); }
    }

    
    protected AutoTextScriptAnalyzer analyzer;
    /**
     * Switches for the four bracket pairs, in order: round, curly, square and angle; the
     * constructor turns on only round.
     */
    protected boolean extractComments1,  extractComments2,  extractComments3,  extractComments4;
    /**
     * Rebuilt by parse and read by createColorCodedFragment, which returns null while it is empty.
     */
    protected ArrayList<ColorFragment> parsed;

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
     * 解析対象となるAutoTextScriptAnalyzerを指定して
     * オブジェクトを作成します。
     * @param analyzer テキストの種別判定や解析に使用するAutoTextScriptAnalyzerを指定します。
     */
    public AutomaticParserColorCoder(AutoTextScriptAnalyzer analyzer){
	this.analyzer = analyzer;
	parsed = new ArrayList<ColorFragment>();
	extractComments1 = true;
    }

    /**
     * Returns null when there is no analyzer, when analysis of txt fails, or when txt is null or
     * empty; the last case still refreshes parsed.
     */
    protected String[] splitText(String txt){
	if(analyzer == null ) return null;
	if(!analyzer.analyzeSilently(txt))return null;
	if(txt != null && txt.length() > 0){
	    // Pieces are trimmed and blank ones dropped, so "  A  " becomes "A" and a whitespace-only
	    // piece disappears.
	    String[] s = txt.split(analyzer.getDelimiterRE());
	    ArrayList<String> l = new ArrayList();
	    for(String t:s){
		if(t != null){
		    t = t.trim();
		    if(t.length() > 0)l.add(t);
		}
	    }
	    // Each enabled pair works on the list left by the one before, in the fixed order round,
	    // curly, square, angle.
	    if(extractComments1)l = StringUtil.extractSplitArrayList(l, '(', ')');
	    if(extractComments2)l = StringUtil.extractSplitArrayList(l, '{', '}');
	    if(extractComments3)l = StringUtil.extractSplitArrayList(l, '[', ']');
	    if(extractComments4)l = StringUtil.extractSplitArrayList(l, '<', '>');
	    // Refreshing parsed here lets fragments created after this split reflect the current text.
	    parse();
	    return  l.toArray(new String[l.size()]);
	}
	parse();
	return null;
    }

    /**
     * Uses the first parsed fragment that wholly holds the range: with a parsed span 10 to 15, a
     * request at 11 of length 3 ends at 14 and fits, but a request at 13 of length 4 ends at 17,
     * finds no holder and becomes ERROR marked incorrect.
     */
    protected ColorCodedFragment  createColorCodedFragment(int startOffset,int length){
	if(parsed.isEmpty())return null;
	ColorFragment current = null;
	try{
	    // A bad offset throws here; the catch below prints the trace and returns null.
	    String frag = textComponent.getText(startOffset, length);
	    if(frag == null || frag.length() == 0)return null;
	    int endOffset = startOffset + length;
	    for(ColorFragment c:parsed){
		if(startOffset >= c.startOffset && endOffset <= c.getEndOffset()){
		    current = c;
		    break;
		}
	    }
	    if(current == null)return new ColorFragment(startOffset,length,FieldType.ERROR,false);
	    boolean comment = false;
	    // Only the first and last characters are tested. A bracketed fragment becomes COMMENTS but
	    // keeps the holder's correctness.
	    if(extractComments1 && frag.startsWith("(") && frag.endsWith(")"))
		    comment = true;
	    if(extractComments2 && frag.startsWith("{") && frag.endsWith("}"))
		    comment = true;
	    if(extractComments3 && frag.startsWith("[") && frag.endsWith("]"))
		    comment = true;
	    if(extractComments4 && frag.startsWith("<") && frag.endsWith(">"))
		    comment = true;


	    return new ColorFragment(startOffset,length,comment?FieldType.COMMENTS:current.mappedType, current.correct);
	}catch(Exception ex){
	    ex.printStackTrace();
	    return null;
	}
    }
    
    /**
     * Walks the tokens while cycling through the analyzer's expected field order, judging each
     * token against its slot. Returns false with no analyzer, no exception handler, or an empty
     * order or token list. A missing handler returns before the clear, so the old list stays.
     */
    protected boolean parse(){
	if(analyzer == null )return false;
	analyzer.analyzeSilently(textComponent.getText());
	AutoParserExceptionHandler  exceptionList = analyzer.getExceptionListHandler();
	if(exceptionList == null )return false;
	parsed.clear();
	ArrayList<AnalyzeToken> tokens = analyzer.getTokens();
	ArrayList<FieldType> o = analyzer.getOrder();
	// parsed is already cleared here, so empty input leaves createColorCodedFragment returning
	// null.
	if(o.isEmpty() || tokens.isEmpty())return false;
	FieldType[] order = o.toArray(new FieldType[o.size()]);

	boolean multipleD = analyzer.isMultipleDialogues();

	int orderIdx = 0;
	boolean correct = true;
	boolean tcInExists = false;
	for(int i=0;i< tokens.size();i++){
	    AnalyzeToken t = tokens.get(i);
	    // The end of the order starts a new record, so the TCIN flag resets with it.
	    if(orderIdx == order.length){
		orderIdx = 0;
		tcInExists = false;
	    }
	    FieldType currentType = t.getFieldType();
	    FieldType mappedType = order[orderIdx];
	    correct = currentType == mappedType;

	    // An exception entry for the token overrides the expected type and counts it as correct.
	    AutoParserExceptionItem ei = exceptionList.findExceptionItem(t);
	    if(ei != null){
		mappedType = ei.getType();
		correct = true;
	    }

	    // CHARNAME が DIALOGUE の位置に来た場合は正誤判定を差し控える
	    if( currentType == FieldType.CHARNAME && mappedType == FieldType.DIALOGUE)
		correct = true;
	    // Only CHARNAME, TCIN and DIALOGUE slots add to parsed; tokens in other slots get no
	    // entry.
	    switch(mappedType){
		case CHARNAME:
		    parsed.add(new ColorFragment(t.getStartPosition(),t.getLength(),mappedType,correct));
		    break;
		// Within one record the first TCIN slot stays TCIN and any later one becomes TCOUT: order
		// [TCIN, TCIN, CHARNAME, DIALOGUE] gives in and out codes.
		case TCIN:
		    if(tcInExists){
			parsed.add(new ColorFragment(t.getStartPosition(),t.getLength(),FieldType.TCOUT,correct));
		    }else{
			parsed.add(new ColorFragment(t.getStartPosition(),t.getLength(),FieldType.TCIN,correct));
			tcInExists = true;
		    }
		    break;
		case DIALOGUE:
		    parsed.add(new ColorFragment(t.getStartPosition(),t.getLength(),mappedType,correct));
		    break;
	    }

	    // With multiple dialogues, a run of DIALOGUE tokens shares one slot. Order [CHARNAME,
	    // DIALOGUE] with tokens CHARNAME, DIALOGUE, DIALOGUE, CHARNAME gives slots 0, 1, 1, and
	    // then index 2 wraps to 0.
	    if(currentType == FieldType.DIALOGUE && multipleD && i+1 < tokens.size()){
		FieldType next = tokens.get(i+1).getFieldType();
		if(next != FieldType.DIALOGUE)orderIdx ++;
	    }else{
		orderIdx ++;
	    }
	}
	return true;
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

}
