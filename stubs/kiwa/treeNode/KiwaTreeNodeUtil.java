// Small replacement for the maker's kiwa library, written from its callers.
package kiwa.treeNode;

import javax.swing.JTree;

/**
 * Opens or closes every node of a tree.
 */
public class KiwaTreeNodeUtil {

	public static void expandAll(JTree tree) {
		// The row count grows while rows open, so the loop reaches the new rows too.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	/**
	 * Closes the nodes from the bottom up; a visible root stays open so its children show.
	 */
	public static void collapseAll(JTree tree) {
		for (int i = tree.getRowCount() - 1; i >= (tree.isRootVisible() ? 1 : 0); i--) {
			tree.collapseRow(i);
		}
	}
}
