/*
 * Looks up text by key in the draroMex/resources bundle; a missing bundle or key prints an error
 * and yields an empty string.
 */
package draroMex;

import java.util.ResourceBundle;

/**
 * 
 * Constants for Script Handlers
 *
 */
public class ScriptHandlerConstants {
	
	public static final String RESOURCE_NAME = "draroMex/resources";
	
	public static String getString(String key){
		try{
			ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_NAME);
			return bundle.getString(key);
		}
		catch (Exception ex){
			System.err.println("Resource " + key + " does not exist.");
			return "";
		}
	}
}
