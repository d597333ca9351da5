/*
 * Shows the source script and its converted output on two tabs of one tabbed pane, with titles
 * from the draroMex/resources bundle. addSourceView and addConvertedView place content in the
 * centre of each tab's panel, optionally inside a scroll pane, and an error navigator can be added
 * above or removed from the tabs. The source tab is added first, so the converted tab sits at
 * index 1.
 */
package draroMex.view.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import draroMex.view.AbstractConvertedView;
import draroMex.view.AbstractScriptView;
import draroMex.view.SourceView;

/**
 * タブ形式の画面
 */
public class TabbedView extends AbstractScriptView {

  public TabbedView() {
    super();

    initComponents();
  }

  /**
   * Nothing is added when the view is null or not a Component; a later add at CENTER replaces what
   * the panel lays out.
   */
  protected void addConvertedView(AbstractConvertedView convertedView, boolean needScrollPane) {
    if (convertedView instanceof Component) {
      Component c = convertedView;
      if (needScrollPane) {
        pnlConvertedArea.add(new JScrollPane(c), BorderLayout.CENTER);
      }
      else {
        pnlConvertedArea.add(c, BorderLayout.CENTER);
      }
      revalidate();
    }
  }
  
  protected void addSourceView(SourceView srcView, boolean needScrollPane) {
    if (srcView instanceof Component) {
      Component c = (Component) srcView;
      if (needScrollPane) {
        pnlSourceArea.add(new JScrollPane(c), BorderLayout.CENTER);
      }
      else {
        pnlSourceArea.add(c, BorderLayout.CENTER);
      }
      revalidate();
    }
  }
  
  /**
   * Each tab fills the whole area, so there is no divider to position.
   */
  public void initSize() {
    // do nothing
  }
  
  public void setVisibleErrorNavigator(boolean b) {
    try {
      if (b) {
        // The navigator goes above the tabs, and errors are only printed.
        add(errorView, BorderLayout.NORTH);
      }
      else {
        // Removing a navigator that was never added leaves the container unchanged.
        remove(errorView);
      }
      revalidate();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public void setFocusOnConverted() {
    // Index 1 is the converted tab only while initComponents adds the source tab first.
    tabMain.setSelectedIndex(1);
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    tabMain = new JTabbedPane();
    pnlSourceArea = new JPanel();
    pnlConvertedArea = new JPanel();

    setLayout(new BorderLayout());

    // The font applies to the tab titles.
    tabMain.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
    pnlSourceArea.setLayout(new BorderLayout());

    ResourceBundle bundle = ResourceBundle.getBundle("draroMex/resources");
    tabMain.addTab(bundle.getString("source"), pnlSourceArea);

    pnlConvertedArea.setLayout(new BorderLayout());

    tabMain.addTab(bundle.getString("converted"), pnlConvertedArea);

    add(tabMain, BorderLayout.CENTER);

  }//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JPanel pnlConvertedArea;
  private JPanel pnlSourceArea;
  private JTabbedPane tabMain;
  // End of variables declaration//GEN-END:variables

}
