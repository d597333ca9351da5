/*
 * Declares how to read and set the comment-extraction switches: four numbered bracket-pair flags
 * and two flags for extraction from character names or dialogue. The two color coders here
 * implement it.
 */
package draroMex.view.text;

/**
 * コメントの抽出ルールを取得・設定するメソッドを宣言する
 */
public interface HasDefaultExtractCommentsRule {
    /**
     * In the implementations, 1 to 4 stand for round, curly, square and angle brackets.
     */
    public void setExtractComments1(boolean extractComments1);
    public void setExtractComments2(boolean extractComments2);
    public void setExtractComments3(boolean extractComments3);
    public void setExtractComments4(boolean extractComments4);

    public void setExtractCommentsFromCharacterName(boolean extractFromCharacterName);
    public void setExtractCommentsFromDialogue(boolean extractFromDialogue);

    public boolean isExtractComments1();
    public boolean isExtractComments2();
    public boolean isExtractComments3();
    public boolean isExtractComments4();

    public boolean isExtractCommentsFromDialogue();
    public boolean isExtractCommentsFromCharacterName();

}
