package simScript.util;

import java.util.EnumMap;

import simScript.FieldType;

/**
 * Helpers for scripts.
 */
public class SIMScriptUtil {
	public static final SIMScriptUtil INSTANCE = new SIMScriptUtil();

	/**
	 * A type other than IGNORE, DIALOGUE and COMMENTS used on more than one column makes those columns invalid.
	 */
	protected final ColumnValidator columnValidator = new ColumnValidator() {
		public boolean[] validate(FieldType[] columnTypes) {
			EnumMap<FieldType, Integer> count = new EnumMap<FieldType, Integer>(FieldType.class);
			for (FieldType t : columnTypes) {
				count.put(t, count.containsKey(t) ? count.get(t) + 1 : 1);
			}
			boolean[] valid = new boolean[columnTypes.length];
			for (int i = 0; i < columnTypes.length; i++) {
				FieldType t = columnTypes[i];
				valid[i] = t == FieldType.IGNORE || t == FieldType.DIALOGUE || t == FieldType.COMMENTS
						|| count.get(t) == 1;
			}
			return valid;
		}
	};

	protected SIMScriptUtil() {
	}

	public ColumnValidator getColumnValidotor() {
		return columnValidator;
	}
}
