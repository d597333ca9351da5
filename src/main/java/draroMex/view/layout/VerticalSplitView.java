/*
 * Shows the source script on the left and the converted output on the right, each in a bordered
 * panel with a small caption, separated by a draggable divider. After the constructor builds the
 * panels, addSourceView and addConvertedView fill the centre of each panel, optionally inside a
 * scroll pane. initSize centres the divider from the current width, so it needs the view to have
 * been sized first. The error navigator can be added above the split or removed again.
 */
package draroMex.view.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import draroMex.view.AbstractConvertedView;
import draroMex.view.AbstractScriptView;
import draroMex.view.SourceView;

/**
 * 垂直に分割された画面
 */
public class VerticalSplitView extends AbstractScriptView {

  public VerticalSplitView() {
    super();

    initComponents();
  }
  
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
  
  /**
   * A null or non-Component view fails the instanceof test and is ignored; the caption at
   * PAGE_START stays above the content.
   */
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
  
  public void initSize() {
    // With a width of 800 and an 8-pixel divider, the divider goes to (800 - 8) / 2 = 396.
    splitMain.setDividerLocation((getWidth() - splitMain.getDividerSize()) / 2);
  }
  
  public void setVisibleErrorNavigator(boolean b) {
    try {
      if (b) {
        // The navigator sits above the split, and any exception is only printed.
        add(errorView, BorderLayout.NORTH);
      }
      else {
        remove(errorView);
      }
      revalidate();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Both panes share the screen, so there is no tab to select.
   */
  public void setFocusOnConverted() {
    // nothing
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    splitMain = new JSplitPane();
    pnlSourceArea = new JPanel();
    jLabel1 = new JLabel();
    pnlConvertedArea = new JPanel();
    jLabel2 = new JLabel();

    setLayout(new BorderLayout());

    // The default HORIZONTAL_SPLIT orientation places the left component at the left; a weight of
    // 0.5 shares extra space equally between the panes.
    splitMain.setResizeWeight(0.5);
    pnlSourceArea.setBorder(BorderFactory.createEtchedBorder());
    pnlSourceArea.setLayout(new BorderLayout());

    jLabel1.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
    ResourceBundle bundle = ResourceBundle.getBundle("draroMex/resources");
    jLabel1.setText(bundle.getString("source"));

    pnlSourceArea.add(jLabel1, BorderLayout.PAGE_START);

    splitMain.setLeftComponent(pnlSourceArea);

    pnlConvertedArea.setBorder(BorderFactory.createEtchedBorder());
    pnlConvertedArea.setLayout(new BorderLayout());

    jLabel2.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
    jLabel2.setText(bundle.getString("converted"));

    pnlConvertedArea.add(jLabel2, BorderLayout.PAGE_START);

    splitMain.setRightComponent(pnlConvertedArea);

    add(splitMain, BorderLayout.CENTER);

  }//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel pnlConvertedArea;
  private JPanel pnlSourceArea;
  private JSplitPane splitMain;
  // End of variables declaration//GEN-END:variables

}
