/*
 * Base panel for views that show a converted Script, which subclasses read from the stored script
 * field.
 */
package draroMex.view;

import javax.swing.JPanel;

import simScript.script.Script;

public abstract class AbstractConvertedView extends javax.swing.JPanel{
	/**
	 * 要表示するデータ
	 */
	protected Script script;
	/**
	 * データをセット
	 * @param script 要表示データ
	 */
	public void setScript(Script script){
		this.script = script;
	}
}
