package draroMex.view.table;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

import draroMex.view.AbstractConvertedView;
import draroMex.view.AbstractScriptView;
import draroMex.view.SourceView;

/**
 * Excelファイルを表示するためのView。<br>
 * 複数のシートを持つExcelファイルを表すために、
 * 複数のAbstractScriptViewのインスタンスを保持し、それらのインスタンスに機能を委譲します。
 * 
 */
public class ExcelScriptView extends AbstractScriptView {

	/**
	 * Holds one entry per added sheet in the order they were added. getSubViewAt uses this order
	 * for its index.
	 */
	protected ArrayList<AbstractScriptView> subViews;

	/**
	 * 表示するシートのViewを追加します。<br>
	 * このクラスは、引数のAbstractScriptViewのインスタンスを保持して、
	 * 表示ドキュメント全体の設定を委譲します。
	 * なので、このメソッドの呼び出し毎にAbstractScriptViewのインスタンスを生成して、引数として呼び出してください。
	 * 
	 * @param sheetName シート名（nullの場合は"No Name"）
	 * @param view Viewのインスタンス（nullの場合は何もしません）
	 * @param moreThanOneSheet 複数シートの場合はタブに追加し、そうでなければ単独で表示します
	 */
	public void addViewForSheet(String sheetName, AbstractScriptView view, boolean moreThanOneSheet){
		// The default name only matters as a tab title; a single sheet gets no tab.
		if(sheetName==null){
			sheetName="No Name";
		}
		// A null view is ignored entirely and is not counted in getSubViewCount.
		if(view==null){
			return;
		}
		subViews.add(view);
		if(moreThanOneSheet){
			tabSheet.add(sheetName,view);
		}else{
			// With a single sheet the tab pane is taken out and the view fills CENTER directly, so
			// no tab strip is shown.
			remove(tabSheet);
			add(view,BorderLayout.CENTER);
		}
		// Adding or removing components requires a new layout pass.
		revalidate();
	}

	/**
	 * 指定した番号のシートのview（AbstractScriptView）を返します。<br>
	 * 範囲外の番号の場合はnullを返します。
	 * @param idx シートの番号
	 * @return AbstractScriptView
	 */
	public AbstractScriptView getSubViewAt(int idx) {
		if (idx >= 0 && idx < subViews.size()) {
			return subViews.get(idx);
		}
		return null;
	}

	/**
	 * 管理している全てのシートのview（AbstractScriptView）を返します。
	 * @return ArrayList of AbstractScriptView
	 */
	public ArrayList<AbstractScriptView> getSubViews() {
		// Returns the live list, so changes made by the caller affect this view.
		return subViews;
	}

	/**
	 * 管理しているAbstractScriptViewの数を返します。
	 * @return 0以上の整数
	 */
	public int getSubViewCount(){
		return subViews.size();
	}


	/**
	 * このViewでは何もしません。
	 *
	 * @param convertedView 変換済みスクリプトを表示するView
	 * @param needScrollPane スクロールペインが必要かどうか
	 */
	@Override
	protected void addConvertedView(AbstractConvertedView convertedView, boolean needScrollPane) {
	}

	/**
	 * このViewでは何もしません。
	 *
	 * @param srcView ソースを表示するView
	 * @param needScrollPane スクロールペインが必要かどうか
	 */
	@Override
	protected void addSourceView(SourceView srcView, boolean needScrollPane) {
	}

	/**
	 * 表示のセットアップをします。<br>
	 * 具体的には保持している各ViewのinitSize()を呼び出すだけです。
	 */
	@Override
	public void initSize() {
		// With no sheets added, these delegating methods do nothing.
		for (AbstractScriptView v : subViews) {
			v.initSize();
		}
	}

	@Override
	public void setVisibleErrorNavigator(boolean b) {
		for (AbstractScriptView v : subViews) {
			v.setVisibleErrorNavigator(b);
		}
	}

	@Override
	public void setFocusOnConverted() {
		for (AbstractScriptView v : subViews) {
			v.setFocusOnConverted();
		}
	}

	public ExcelScriptView() {
		initComponents();
		subViews=new ArrayList<>();
	}

	// GEN-BEGIN:initComponents
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		tabSheet = new JTabbedPane();

		//======== tabSheet ========
		{
			tabSheet.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		}
		setLayout(new BorderLayout());
		add(tabSheet,BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JTabbedPane tabSheet;
	// JFormDesigner - End of variables declaration  //GEN-END:variables

}
