/*
 * Base output-message panel: clearing empties the message and moves the caret to the start.
 */
package draroMex.view;

import javax.swing.JPanel;

import kiwaui.OutputMessageDisplay;

public abstract class AbstractOutputPanel extends JPanel
	implements	OutputMessageDisplay{

	public void clearOutputMessage() {
		this.setOutputMessage("");
		this.setCaretPos(0);		
	}

}
