package draroMex.view;

import java.util.ArrayList;

import javax.swing.JPanel;

import scriptConverter.SubConvertMode;
import scriptConverter.option.ConvertOption;
import scriptConverter.option.view.ConvertOptionView;

import draroMex.controller.AbstractScriptController;

/**
 * Script Handler のオプションが設定されるパネルの基底となるクラス.
 * このパネルは、Converter のオプションXMLに応じて表示エリアが変化する.
 */
public abstract class AbstractScriptOptionContainerPanel 
	extends JPanel{

	/**
	 * コントローラ
	 */
	protected AbstractScriptController ctrl;
	
	/**
	 * Converter オプションを表示するViewのリスト
	 */
	protected ArrayList<ConvertOptionView> optionViews;
	
	/**
	 * コントローラのセット
	 * @param controller コントローラ
	 */
	public void setController( AbstractScriptController controller ){
		// Only stores the reference; ctrl stays null until this is called, so subclasses must not
		// rely on it during construction.
		ctrl = controller;
	}
	
	/**
	 * Converter のオプション設定パネルに対し、オプションの値をセット.
	 * @param option オプション
	 */
	public abstract void setOptionValues(ConvertOption option);

	/**
	 * オプションパネルをアップデート
	 * @param mode 変換モード
	 */
	public abstract void updateOptionPanel( SubConvertMode mode );
	
	/**
	 * Converter のオプションを取得する
	 * @return Converter オプション
	 */
	public abstract ConvertOption getOptionValues();

}
