package draroMex.view;

import javax.swing.JPanel;

import scriptConverter.errorCorrect.ErrorNavigator;

import draroMex.controller.AbstractScriptController;

/**
 *  Script を表示する View の基本クラス
 */
public abstract class AbstractScriptView extends JPanel {


	/**
	 * コントローラ
	 */
	protected AbstractScriptController controller;
	/**
	 * ソースViewクラス
	 */
	protected SourceView sourceView;

	/**
	 * 変換後ViewクラスをインスタンスかするJPanel
	 */
	protected AbstractConvertedView convertedView;

	/**
	 * エラーナビゲータ
	 */
	protected 	ErrorNavigator errorView = new ErrorNavigator();
	
	/**
	 * ソースViewを取得
	 * @return ソースView
	 */
	public SourceView getSourceView() {
		return sourceView;
	}

	/**
	 * Converted view を取得
	 * @return Converted view
	 */
	public AbstractConvertedView getConvertedView(){
		return convertedView;
	}

	/**
	 * Converted view をセット
	 * @param view Converted view
	 * @param needScrollPane スクロールが必要かどうか
	 */
	public void setConvertedView(AbstractConvertedView view, boolean needScrollPane) {
		// The field is assigned before addConvertedView, so subclass code that reads convertedView
		// while laying out already sees the new view.
		convertedView = view;
		addConvertedView(convertedView, needScrollPane);
	}

	/**
	 * ソースViewの設定.
	 * @param view ソースView
	 * @param needScrollPane 表示にスクロールバーが必要かどうか
	 */
	public void setSourceView(SourceView view, boolean needScrollPane){
		// As with the converted view, the field is set first so addSourceView and anything it
		// triggers see the new source view.
		sourceView = view;
		addSourceView(sourceView, needScrollPane);
	}
	/**
	 * コントローラを取得
	 * @return コントローラ
	 */
	public AbstractScriptController getController() {
		return controller;
	}

	/**
	 * コントローラをセット
	 * @param controller コントローラ
	 */
	public void setController(AbstractScriptController controller) {
		// Assigning the same instance again is skipped; passing null clears the controller.
		if( this.controller != controller ){
			this.controller = controller;
		}
	}
	
	/**
	 * 表示サイズを初期化する
	 */
	public abstract void initSize();
	/**
	 * フォーカスを変換後viewに当てる
	 */
	public abstract void setFocusOnConverted();
	/**
	* スクリプト領域に、ソースViewを追加.
	*/
	protected abstract void addSourceView(SourceView srcView, boolean needScrollPane );

	/**
	 * スクリプト領域にConvertedView を追加。
	 * @param view ConvertedView
	 * @param needScrollPane　追加するviewに対して、スクロールするかどうか.
	 */
	protected abstract void addConvertedView(AbstractConvertedView view, boolean needScrollPane);

	/**
	 * エラーナビゲータを表示・非表示
	 * @param visible 表示かどうか
	 */
	public abstract void setVisibleErrorNavigator(boolean visible);
		
	/**
	 * The navigator is created with each view, so callers get an instance even before any script
	 * is shown.
	 */
	public ErrorNavigator getErrorView(){
		return errorView;
	}
}
