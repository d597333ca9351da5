package scriptConverter.errorCorrect;

import simScript.FieldType;

/**
 * Takes the corrections chosen in the error navigator.
 */
public interface ErrorCorrectHandler {
	/** gives the error's token the type */
	void ChangeType(AbstractErrorItem error, FieldType type);

	/** gives every token like the error's the type */
	void ChangeTypeAll(AbstractErrorItem error, FieldType type);
}
