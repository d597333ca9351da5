package simScript;

/**
 * The kinds of field in a script.
 */
public enum FieldType {
	IGNORE("Ignore"), UID("UID"), CHARNAME("Character"), TCIN("TC In"), TCOUT("TC Out"),
	DIALOGUE("Dialogue"), COMMENTS("Comments"),
	EXTRA01("Extra 01"), EXTRA02("Extra 02"), EXTRA03("Extra 03"), EXTRA04("Extra 04"), EXTRA05("Extra 05"),
	EXTRA06("Extra 06"), EXTRA07("Extra 07"), EXTRA08("Extra 08"), EXTRA09("Extra 09"), EXTRA10("Extra 10"),
	ERROR("Error"), HEADER("Header"), SCENE("Scene");

	protected final String name;

	FieldType(String name) {
		this.name = name;
	}

	/**
	 * @return the unique display name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the type of that display name, or null
	 */
	public static FieldType findByName(String name) {
		for (FieldType t : values()) {
			if (t.name.equals(name)) {
				return t;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
