/*
 * Column header for SourceScriptTable that colours each header cell by the model's column validity
 * and type and shows a shared icon beside the title. It takes tooltips from the model and, once a
 * controller is set, opens the controller's popup for the clicked column.
 */
package draroMex.view.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import simScript.FieldType;
import simScript.sourceScript.table.TableSourceScriptTableModel;

import draroMex.controller.SingleScriptTableSubController;

public class SourceScriptTableHeader extends JTableHeader implements MouseListener {

	protected SingleScriptTableSubController ctrl;

	protected class HeaderRenderer extends JLabel implements TableCellRenderer {

		public HeaderRenderer() {
			super();
			// The icon is static, so it is loaded only by the first renderer created and shared by
			// every header afterwards.
			if (icon == null) {
				URL url = SourceScriptTableHeader.this.getClass().getResource("/draroMex/resources/updown.png");
				if (url == null) {
					System.out.println("URL is null");
				}
				icon = new ImageIcon(url);
			}
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorder(new EtchedBorder());
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			TableSourceScriptTableModel model = (TableSourceScriptTableModel) table.getModel();
			boolean[] validity = model.getValidColumnType();
			// Column 0 is always neutral gray. Other columns are green when marked valid, paler
			// with gray text when the type is IGNORE, and red on pink when invalid or past the
			// validity array, so column 4 with a three-element array shows red.
			if (column == 0) {
				setForeground(table.getForeground());
				setBackground(new Color(244, 244, 244));
			} else {

				if (validity != null && column < validity.length && validity[column]) {
					// カラムタイプごとに背景色を変える
					if (model.getColumnType(column) == FieldType.IGNORE) {
						setForeground(Color.LIGHT_GRAY);
						setBackground(new Color(244, 255, 244));
					} else {
						setForeground(table.getForeground());
						setBackground(new Color(224, 255, 224));
					}
				} else {
					setForeground(Color.RED);
					setBackground(Color.PINK);
				}
			}
			setFont(table.getFont());
			setText((value == null) ? "" : value.toString());
			setIcon(icon);
			setVerticalAlignment(SwingConstants.CENTER);
			// LEADING text position puts the title before the icon.
			setHorizontalTextPosition(SwingConstants.LEADING);
			return this;
		}

	}

	/**
	 * テーブルヘッダ―を操作するためのコントローラーを設定します。
	 *
	 * @param ctrl ヘッダーのクリック時にポップアップを表示するコントローラー
	 */
	public void setController(SingleScriptTableSubController ctrl) {
		this.ctrl = ctrl;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		Point p = event.getPoint();
		// An x beyond the last column yields -1 from getColumnIndexAtX, which is passed to the
		// model unchanged.
		int index = columnModel.getColumnIndexAtX(p.x);
		return ((TableSourceScriptTableModel) table.getModel()).getToolTipText(index);
	}

	protected static ImageIcon icon = null;

	public SourceScriptTableHeader(TableColumnModel cm) {
		super(cm);
		setDefaultRenderer(new HeaderRenderer());
		addMouseListener(this);
	}

	public void mouseClicked(MouseEvent e) {
		Point p = e.getPoint();
		int index = columnModel.getColumnIndexAtX(p.x);
		// Clicks are ignored until setController has been called.
		if (ctrl != null) {
			ctrl.showPopup((TableSourceScriptTableModel) table.getModel(), index, p, e.getComponent());
		}

	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
