/* Stand-in for the spreadsheet model's reference to a conditional formatting over an area. */
package io.keikai.model.sys.dependency;

import io.keikai.model.impl.sys.RefImpl;

public class ConditionalRef extends RefImpl {
	private static final long serialVersionUID = 1L;

	public ConditionalRef(String bookName, String sheetName, int row, int column, int lastRow, int lastColumn) {
		super(RefType.OBJECT, bookName, sheetName, null, row, column, lastRow, lastColumn);
	}
}
