/*
 * The file formats a script can be read from, each with a readable description.
 */
package simScript;

/**
 * The kinds of source file.
 */
public enum FileType {
	EXCEL("Excel workbook"), TEXT("Text file"), WORD("Word document"), RTF("Rich text file");

	protected final String description;

	FileType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
