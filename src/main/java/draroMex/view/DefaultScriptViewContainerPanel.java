/*
 * Hosts a script view, an optional converter option panel and an output panel in one Swing
 * container. The option panel sits at the north of the main area, with the script view in its
 * centre. That area is the top of a vertical split whose bottom holds the output panel. Each add
 * method replaces the previous component of its kind. Option queries and mode changes are passed
 * to the option panel only when one is set.
 */
package draroMex.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import scriptConverter.SubConvertMode;
import scriptConverter.option.ConvertOption;

/**
 * Script Converter で実際に Script が変換された際、編集や表示に使用される
 * Swing パネルクラス.
 */ 
public class DefaultScriptViewContainerPanel extends JPanel
	implements ScriptViewContainer {

	/**
	 * 表示中タイトル
	 */
	protected String viewTitle;
	
	/**
	 * 個々の Script View を表示するエリアRectangle
	 */
	protected AbstractScriptView scriptView;
	
	/**
	 *　Script View のオプションを表示するエリア
	 */
	protected AbstractScriptOptionContainerPanel optionPanel;
	
	/**
	 * Converterの実行結果メッセージを表示するエリア
	 */
	protected AbstractOutputPanel outputView;
		
    /**
     * 新しいインスタンス.
     */
    public DefaultScriptViewContainerPanel() {
        initComponents();
    }
	
    /**
     * このメソッドの内容はフォームエディタで常に再生成されます。
     * 注意:この部分のコードをエディタで修正しないで下さい。
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        splitTop = new javax.swing.JSplitPane();
        pnlMainArea = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        splitTop.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the top main area, so the output panel
        // keeps its size when the window grows.
        splitTop.setResizeWeight(1.0);
        pnlMainArea.setLayout(new java.awt.BorderLayout());

        // In a vertical split the left component is the upper one.
        splitTop.setLeftComponent(pnlMainArea);

        add(splitTop, java.awt.BorderLayout.CENTER);

    }
    //GEN-END:initComponents
	
	
    /**
     * このコンテナパネルのタイトルをセット.
     * @param title 表示中のタイトル
     */
	public void setViewTitle( String title ){
	    viewTitle = title;
	}
    /**
     * このコンテナパネルのタイトルを取得.
     * @return 表示中のタイトル
     */
    public String getViewTitle(){
        return viewTitle;
    }
	
    /**
     * スクリプト表示エリアに、コンバート対象のスクリプトのViewをセットする
     * @param scrView スクリプトView
     */
	public void addScriptView( AbstractScriptView scrView ){
		// The old view is removed first so that only one component fills the centre; passing null
		// just clears the area.
		if( scriptView != null ){
			pnlMainArea.remove(scriptView);
		}
		scriptView = scrView;
		if( scriptView != null ){
			pnlMainArea.add( scriptView, BorderLayout.CENTER );
		}
		// Revalidating makes the layout pick up the added or removed component.
		pnlMainArea.revalidate();
	}
	/**
	 * オプション設定エリアに、コンバートオプションViewをセットする。
	 * @param opView おコンバートオプションView	
	 */
	public void addOptionPanel( AbstractScriptOptionContainerPanel opView ){
		if( optionPanel != null ){
		    pnlMainArea.remove( optionPanel );
		}
		optionPanel = opView;
		if( optionPanel != null ){
		    pnlMainArea.add( optionPanel, BorderLayout.NORTH );
		}  
		pnlMainArea.revalidate();           
	}
	
	/**
	 * 実行結果メッセージの表示エリアを分割ペインの下側にセットする。
	 * @param output 実行結果メッセージの表示エリア
	 */
	public void addOutputView( AbstractOutputPanel output ){
		outputView = output;
		if( outputView != null ){
			// The "bottom" constraint places the panel as the lower component of the split.
			splitTop.add( outputView,"bottom" );
		}
	}
	/**
	 * オプション設定エリアのViewを返す.
	 * @return オプション設定エリアのView
	 */
	public AbstractScriptOptionContainerPanel getOptionPanel(){
	    return optionPanel;
	}
	/**
	 * スクリプト表示/編集エリアのViewを返す
	 * @return スクリプト表示/編集エリアのView
	 */
	public AbstractScriptView getScriptView(){
	    return scriptView;
	}
    
    /**
     * オプション設定エリアの設定値を取得する
     * @return コンバートオプション
     */
    public ConvertOption getCurrentOptionValues(){
        if( optionPanel != null ){
            return optionPanel.getOptionValues();
        }
        // Returns null when no option panel is set, so callers must check before reading options.
        return null;
    }
    
	/**
	 * コンバートモードによって、コンバートオプションエリアの表示内容を切り替える。
	 * @param mode 変換モード
	 */
	public void updateOptionPanel( SubConvertMode mode ){
	  if( optionPanel != null ){
	      optionPanel.updateOptionPanel( mode );
	  }
	}        
	
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel pnlMainArea;
	private javax.swing.JSplitPane splitTop;
	// End of variables declaration//GEN-END:variables	
}
