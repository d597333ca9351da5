package scriptConverter.scriptMutator;

import simScript.script.Script;

/**
 * Changes a converted script.
 */
public abstract class AbstractScriptMutator {
	/**
	 * @return the changed script
	 */
	public abstract Script mutate(Script script);
}
