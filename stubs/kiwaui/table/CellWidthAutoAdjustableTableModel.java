// Small replacement for the maker's kiwaui library, written from its callers.
package kiwaui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table model whose column widths can be fitted to the contents.
 */
public abstract class CellWidthAutoAdjustableTableModel extends AbstractTableModel {

	/**
	 * Sets each column's preferred width to its widest header or cell plus the margin.
	 * A null table is ignored.
	 */
	public static void adjustCellWidths(JTable table, CellWidthAutoAdjustableTableModel model, int margin) {
		if (table == null) {
			return;
		}
		for (int c = 0; c < table.getColumnCount(); c++) {
			TableColumn column = table.getColumnModel().getColumn(c);
			TableCellRenderer hr = column.getHeaderRenderer();
			if (hr == null && table.getTableHeader() != null) {
				hr = table.getTableHeader().getDefaultRenderer();
			}
			int width = 0;
			if (hr != null) {
				Component comp = hr.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c);
				width = comp.getPreferredSize().width;
			}
			for (int r = 0; r < table.getRowCount(); r++) {
				Component comp = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
				width = Math.max(width, comp.getPreferredSize().width);
			}
			column.setPreferredWidth(width + margin);
		}
	}
}
