/* Stand-in for the spreadsheet model's book. */
package io.keikai.model;

public interface SBook {

	/** @return the index of the named sheet, or -1 when the book has no such sheet. */
	int getSheetIndex(String sheetName);
}
