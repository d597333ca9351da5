package draroMex.controller;

import simScript.FileType;
import simScript.sourceScript.AbstractSourceScript;

/**
 * 
 * Factory for Script's Controller
 *
 */
public class ScriptControllerFactory {
	public static final ScriptControllerFactory INSTANCE = 
		new ScriptControllerFactory();
	
	protected ScriptControllerFactory(){
		
	}
	
	/**
	 * Create the proper Controller from the 
	 * Input source script object;
	 * @param src - the source script
	 * @return the controller, or null if src is null or its type is not supported
	 */
	public AbstractScriptController createController(AbstractSourceScript src){
		// Null sources and unsupported file types both give null.
		if(src == null){
			return null;
		}
		
		FileType t = src.getType();
		System.out.println(t.getDescription());
		switch(t){
		case EXCEL:
			return new ExcelScriptController(src);
		case TEXT:
			// TEXT and WORD sources share the same controller.
			return new TextScriptController(src);
		case WORD:
			return new TextScriptController(src);
		case RTF:
			return new RTFScriptController(src);
		default:
			return null;
		}
	}
}
