/* Stand-in for the spreadsheet model's dependency reference: a cell, area, book or other
 * reference between formulas and what they read. */
package io.keikai.model.sys.dependency;

public interface Ref {

	enum RefType {
		CELL, AREA, BOOK, INDIRECT, OFFSET, OBJECT
	}

	RefType getType();

	String getBookName();

	String getSheetName();

	String getLastSheetName();

	int getRow();

	int getColumn();

	int getLastRow();

	int getLastColumn();

	/** The sheet index, or a negative number when it is not set and the sheet name decides. */
	int getSheetIndex();

	int getLastSheetIndex();
}
