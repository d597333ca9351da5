package scriptConverter.scriptMutator;

import simScript.script.FilmedLine;
import simScript.script.Script;

/**
 * Leaves the lines flagged duplicate out of the export, unless duplicate cues are exported.
 */
public class ProToolsExcludeDuplicateCues extends AbstractScriptMutator {
	protected boolean exportDuplicateCues;

	public ProToolsExcludeDuplicateCues(boolean exportDuplicateCues) {
		this.exportDuplicateCues = exportDuplicateCues;
	}

	/**
	 * Sets the export flag of every line in place.
	 * @return the same script
	 */
	@Override
	public Script mutate(Script script) {
		for (FilmedLine l : script.getLines()) {
			l.setExport(exportDuplicateCues || !l.isDuplicate());
		}
		return script;
	}
}
