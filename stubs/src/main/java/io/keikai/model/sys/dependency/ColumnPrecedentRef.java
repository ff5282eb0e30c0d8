/* Stand-in for the spreadsheet model's reference to a table column that a formula reads. */
package io.keikai.model.sys.dependency;

import io.keikai.model.impl.sys.RefImpl;

public class ColumnPrecedentRef extends RefImpl {
	private static final long serialVersionUID = 1L;

	public ColumnPrecedentRef(String bookName, String sheetName, int row, int column, int lastRow, int lastColumn) {
		super(RefType.OBJECT, bookName, sheetName, null, row, column, lastRow, lastColumn);
	}
}
