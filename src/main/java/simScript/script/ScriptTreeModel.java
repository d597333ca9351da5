package simScript.script;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The converted script as a tree: the title, its characters in the order they first speak, and
 * under each character its lines (FilmedLine user objects).
 */
public class ScriptTreeModel extends DefaultTreeModel {

	/**
	 * @param mode the grouping; 0, by character, is the only one
	 */
	public ScriptTreeModel(Script script, int mode) {
		super(new DefaultMutableTreeNode(script.getTitle()));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
		HashMap<String, DefaultMutableTreeNode> characters = new HashMap<String, DefaultMutableTreeNode>();
		for (String name : script.getCharacters()) {
			DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
			characters.put(name, n);
			root.add(n);
		}
		for (FilmedLine l : script.getLines()) {
			characters.get(l.getCharacter() == null ? "" : l.getCharacter()).add(new DefaultMutableTreeNode(l, false));
		}
	}
}
