package simScript.util;

import simScript.FieldType;

/**
 * Tells which columns of a table have a type that can be used.
 */
public interface ColumnValidator {
	/**
	 * @param columnTypes the type of each column
	 * @return the validity of each column, same length
	 */
	boolean[] validate(FieldType[] columnTypes);
}
