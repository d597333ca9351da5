/*
 * Displays an imported table document as a JTable whose string cells are coloured by the model's
 * per-cell export flag and per-row validity, with a custom header that receives the same
 * controller. setTableController installs the controller's model. Column widths are auto-fitted
 * once, on the first component resize after each setModel, and readjustSize refits them on demand.
 */
package draroMex.view.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import kiwaui.table.CellWidthAutoAdjustableTableModel;

import simScript.sourceScript.table.TableSourceScriptTableModel;

import draroMex.ScriptHandlerConstants;
import draroMex.controller.SingleScriptTableSubController;
import draroMex.view.SourceView;

/**
 * インポートした文書のテーブル版を表示するコンポーネントです。
 * 
 */
public class SourceScriptTable extends JTable implements ComponentListener, SourceView {
	/**
	 * False until widths are fitted for the current model; setModel resets it and componentResized
	 * sets it after fitting.
	 */
	protected boolean sizeAdjusted;

	/**
	 * Cells the model does not export are light gray, or pink on invalid rows; exported cells use
	 * the table colours, or red on invalid rows; the background follows selection either way.
	 */
	protected class NonExportCellDimmedRenderer extends JLabel implements TableCellRenderer {

		public NonExportCellDimmedRenderer() {
			// 不透明にしないと背景色が変わらない。
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			TableSourceScriptTableModel m = (TableSourceScriptTableModel) table.getModel();
			boolean export = m.isCellExport(row, column);
			boolean valid = m.isValidRow(row);
			setFont(table.getFont());

			if (!export) {
				if (isSelected) {
					if (valid) {
						setForeground(Color.LIGHT_GRAY);
					} else {
						setForeground(Color.PINK);
					}
					setBackground(table.getSelectionBackground());
				} else {
					if (valid) {
						setForeground(Color.LIGHT_GRAY);

					} else {
						setForeground(Color.PINK);

					}

					setBackground(table.getBackground());
				}
			} else {
				if (isSelected) {
					if (valid) {
						setForeground(table.getSelectionForeground());
					} else {
						setForeground(Color.RED);
					}
					setBackground(table.getSelectionBackground());
				} else {
					if (valid) {
						setForeground(table.getForeground());
					} else {
						setForeground(Color.RED);

					}
					setBackground(table.getBackground());
				}
			}

			// Text longer than 1024 characters turns red only in exported cells, so a
			// 2000-character value in an unexported cell of a valid row stays light gray; a null
			// value shows placeholder text in light gray whatever the flags.
			if (value != null) {
				String v = value.toString();
				if (v.length() > 1024) {
					// 文字数が1024より大きいものは赤くする。
					if (export) {
						setForeground(Color.RED);
					}
				}
				setText(v);
			} else {
				setForeground(Color.LIGHT_GRAY);
				setText(ScriptHandlerConstants.getString("srcViewExcelTableCellNull"));
			}

			return this;
		}

	}

	@Override
	public void setModel(TableModel dataModel) {
		super.setModel(dataModel);
		sizeAdjusted = false;
		repaint();
	}

	protected SingleScriptTableSubController ctrl = null;

	/**
	 * 表示テーブルを作成します。
	 */
	public SourceScriptTable() {
		super();
		sizeAdjusted = false;
		// Auto-resize is off so fitted widths stay as set instead of being stretched to the
		// viewport.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setFont(new Font("Lucida Grande", Font.PLAIN, 10));
		setGridColor(Color.LIGHT_GRAY);
		setDoubleBuffered(true);
		// With reordering disabled, a header's view column index equals the model column index,
		// which the header relies on for tooltips and popups.
		getTableHeader().setReorderingAllowed(false);
		setDefaultRenderer(String.class, new NonExportCellDimmedRenderer());
		this.addComponentListener(this);
	}

	public void setTableController(SingleScriptTableSubController ctrl) {
		this.ctrl = ctrl;
		if (this.ctrl != null) {
			setModel(ctrl.getModel());
			// Only the custom header created by createDefaultTableHeader can take the controller;
			// any other header is left alone.
			if (getTableHeader() instanceof SourceScriptTableHeader) {
				SourceScriptTableHeader h = (SourceScriptTableHeader) getTableHeader();
				h.setController(this.ctrl);
			}
		}
	}

	public void componentResized(ComponentEvent e) {

		if (sizeAdjusted == false) {
			if (getModel() instanceof TableSourceScriptTableModel) {
				CellWidthAutoAdjustableTableModel.adjustCellWidths(this, (CellWidthAutoAdjustableTableModel) getModel(), 16);
				sizeAdjusted = true;
			}
		}

	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new SourceScriptTableHeader(columnModel);
	}

	/**
	 * ドキュメントやテーブルを再設定した際に、表示サイズを自動調整します。
	 */
	public void readjustSize() {
		// Unlike componentResized, this refits every time and leaves sizeAdjusted untouched.
		if (getModel() instanceof TableSourceScriptTableModel) {
			CellWidthAutoAdjustableTableModel.adjustCellWidths(this, (CellWidthAutoAdjustableTableModel) getModel(), 16);
		}
	}
}
