/*
 * Draws script tree nodes with the default look, then greys the text of any line whose export flag
 * is off.
 */
package simScript;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import simScript.script.FilmedLine;

/**
 * Draws the nodes of a ScriptTreeModel; lines that are not exported are grey.
 */
public class ScriptTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The superclass call resets the text and the selection colours for this node, so the grey
		// set below never carries over to the next node drawn.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// A value that is not a DefaultMutableTreeNode yields null and keeps the default colours.
		Object o = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)value).getUserObject() : null;
		if (o instanceof FilmedLine && !((FilmedLine)o).isExport()) {
			setForeground(Color.GRAY);
		}
		return this;
	}
}
