package draroMex.view;

import scriptConverter.option.ConvertOption;

/**
 * Container for a script view together with its output views and option
 * panel.
 * 
 */
public interface ScriptViewContainer {

	/**
	 * Add an output view.
	 * 
	 * @param panel
	 *            New output view
	 */
	public void addOutputView(AbstractOutputPanel panel);

	/**
	 * Set the current view title.
	 * 
	 * @param title
	 *            New title
	 */
	public void setViewTitle(String title);

	/**
	 * Get the current view title.
	 * 
	 * @return view title
	 */
	public String getViewTitle();

	/**
	 * Add a script view.
	 * 
	 * @param view
	 *            Script view
	 */
	public void addScriptView(AbstractScriptView view);

	/**
	 * Add an option panel.
	 * 
	 * @param panel
	 *            Option panel
	 */
	public void addOptionPanel(AbstractScriptOptionContainerPanel panel);

	/**
	 * Get the option container panel.
	 * 
	 * @return the option panel.
	 */
	public AbstractScriptOptionContainerPanel getOptionPanel();

	/**
	 * Get the script view in this container.
	 * 
	 * @return Script view
	 */
	public AbstractScriptView getScriptView();

	/**
	 * Get the current values of the ConvertOption registered to the option
	 * panel.
	 * 
	 * @return option values
	 */
	public ConvertOption getCurrentOptionValues();
}
