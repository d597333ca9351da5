/*
 * Shows the source script above the converted output, each in a bordered panel with a small
 * caption, split by a draggable divider. The constructor builds the panels, then addSourceView and
 * addConvertedView fill the centre of each panel, wrapping the content in a scroll pane on
 * request. initSize centres the divider from the current height, so it only gives a useful result
 * once the view has been sized. The error navigator is added above or removed from the split on
 * demand.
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
 * 水平に分割された画面
 */
public class HorizontalSplitView extends AbstractScriptView {

  public HorizontalSplitView() {
    super();

    initComponents();
  }

  /**
   * A null or non-Component view fails the instanceof test and nothing is added. The caption keeps
   * PAGE_START while the content takes CENTER, where BorderLayout lays out only the latest
   * component added.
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
      // Revalidate so a panel that is already showing lays out the new child.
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
   * Puts the divider halfway: with a height of 600 and a divider of 10 pixels, (600 - 10) / 2 =
   * 295.
   */
  public void initSize() {
    splitMain.setDividerLocation((getHeight() - splitMain.getDividerSize()) / 2);
  }
  
  public void setVisibleErrorNavigator(boolean b) {
    try {
      if (b) {
        // Any exception from the add is only printed, and the view stays as it was.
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

    // VERTICAL_SPLIT stacks the two panes, so the left component set below is the top one.
    splitMain.setOrientation(JSplitPane.VERTICAL_SPLIT);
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
