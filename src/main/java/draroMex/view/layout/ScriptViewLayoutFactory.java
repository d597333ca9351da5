/*
 * Decides which screen arrangement a script gets: text-kind scripts share one layout choice and
 * Excel sheets another, both read from the "ui" section of the configuration when the shared
 * INSTANCE is built. Setting either choice updates its field and writes both values back at once.
 * createView picks by the script's file type, and createLayout turns a choice into a horizontal
 * split, vertical split or tabbed view. For Excel, createExcelView builds one layout per sheet
 * table model and hands each to an ExcelScriptView.
 */
package draroMex.view.layout;

import kiwa.common.ConfigurationFile;
import kiwa.common.GlobalVariables;

import simScript.FileType;
import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.table.ExcelSourceScript;
import simScript.sourceScript.table.ExcelSourceScriptTableModel;

import draroMex.view.AbstractScriptView;
import draroMex.view.table.ExcelScriptView;

/**
 * スクリプト画面のレイアウトを管理するクラス
 */
public class ScriptViewLayoutFactory {

  /** Singleton instance */
  public static final ScriptViewLayoutFactory INSTANCE = new ScriptViewLayoutFactory();
  
  /** 水平（上下）分割 */
  public static final int HORIZONTAL_SPLIT = 0;
  
  /** 垂直（左右）分割 */
  public static final int VERTICAL_SPLIT = 1;
  
  /** タブ形式 */
  public static final int TABBED = 2;

  /** デフォルト（テキスト） */
  public static final int DEF_TEXT = VERTICAL_SPLIT;
    
  /** デフォルト（テーブル） */
  public static final int DEF_TABLE = VERTICAL_SPLIT;
  
  /** コンフィグ */
  protected ConfigurationFile cfg = GlobalVariables.INSTANCE.getConfig();
  
  /** 描画種別 */
  protected int layout;

  /** 描画種別（テキストの場合） */
  protected int layoutForText;
  
  /** 描画種別（テーブルの場合） */
  protected int layoutForTable;
  
  /**
   * The cfg field initializer has already run here, so loadConfig reads the global configuration
   * unless that returned null.
   */
  protected ScriptViewLayoutFactory() {
    loadConfig();
  }
  
  /**
   * コンフィグをセットする
   * 
   * @param cfg
   */
  public void setConfiguration(ConfigurationFile cfg) {
    // The layout fields keep their loaded values; the next layout setter writes them into this
    // configuration. Passing null makes getConfiguration fall back to the global one.
    this.cfg = cfg;
  }
  
  /**
   * コンフィグを返す
   * 
   * @return
   */
  public ConfigurationFile getConfiguration() {
    if (cfg == null) {
      cfg = GlobalVariables.INSTANCE.getConfig();
    }
    return cfg;
  }
  
  protected void loadConfig() {
    cfg = getConfiguration();
    layoutForText = cfg.getIntegerValue("ui", "layoutForText", DEF_TEXT);
    layoutForTable = cfg.getIntegerValue("ui", "layoutForTable", DEF_TABLE);
  }
  
  protected void saveConfig() {
    cfg = getConfiguration();
    cfg.setIntegerValue("ui", "layoutForText", layoutForText, false);
    cfg.setIntegerValue("ui", "layoutForTable", layoutForTable, true);
  }
  
  /**
   * テキストエディタのレイアウトを設定する
   * 
   * @param layoutForText
   */
  public void setLayoutForText(int layoutForText) {
    this.layoutForText = layoutForText;
    saveConfig();
  }

  /**
   * テーブルのレイアウトを設定する
   * 
   * @param layoutForTable
   */
  public void setLayoutForTable(int layoutForTable) {
    this.layoutForTable = layoutForTable;
    saveConfig();
  }
  
  /**
   * レイアウトに合わせたViewを返す
   * 
   * @param type
   * @return
   */
  protected AbstractScriptView createLayout(int type) {
    switch (type) {
      case HORIZONTAL_SPLIT:
        return new HorizontalSplitView();
      case VERTICAL_SPLIT:
        return new VerticalSplitView();
      case TABBED:
        return new TabbedView();
      default:
        // An unknown value, such as 5 read from the configuration, yields null rather than a
        // default view.
        return null;
    }
  }
  
  /**
   * 変換元スクリプトより画面を作成する
   * 
   * @param src
   * @return
   */
  public AbstractScriptView createView(AbstractSourceScript src) {
    if (src == null) {
      return null;
    }
    FileType type = src.getType();
    AbstractScriptView view = null;
    // A null file type makes this enum switch throw NullPointerException; types other than the
    // listed ones leave view null.
    switch (type) {
      case RTF:
      case TEXT:
        view = createLayout(layoutForText);
        break;
      case WORD:
        view = createLayout(layoutForText);
        break;
      case EXCEL:
        if (src instanceof ExcelSourceScript) {
          view = createExcelView((ExcelSourceScript) src);
        }
        break;
      default:
        break;
    }
    return view;
  }
  
  protected ExcelScriptView createExcelView(ExcelSourceScript src) {
    if (src == null) {
      return null;
    }
    ExcelScriptView view = new ExcelScriptView();
    ExcelSourceScriptTableModel[] models = src.getTableModels();
    // Three sheets give true and a single sheet false; a script with no table models adds no sheet
    // views.
    boolean multipleSheet = (models.length > 1);
    for (ExcelSourceScriptTableModel m : models) {
      AbstractScriptView v = createLayout(layoutForTable);
      view.addViewForSheet(m.getSheetName(), v, multipleSheet);
    }
    
    return view;
  }
}
