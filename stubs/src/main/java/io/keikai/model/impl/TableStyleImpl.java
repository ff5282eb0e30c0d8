/* Stand-in for the spreadsheet model's table style: a name, and the element that styles each part
 * of a table (null where the style leaves that part alone), with the stripe sizes. */
package io.keikai.model.impl;

import io.keikai.model.STableStyleElem;

public class TableStyleImpl {

	private final String _name;
	private final STableStyleElem _wholeTable;
	private final STableStyleElem _colStripe1;
	private final int _colStripe1Size;
	private final STableStyleElem _colStripe2;
	private final int _colStripe2Size;
	private final STableStyleElem _rowStripe1;
	private final int _rowStripe1Size;
	private final STableStyleElem _rowStripe2;
	private final int _rowStripe2Size;
	private final STableStyleElem _lastCol;
	private final STableStyleElem _firstCol;
	private final STableStyleElem _headerRow;
	private final STableStyleElem _totalRow;
	private final STableStyleElem _firstHeaderCell;
	private final STableStyleElem _lastHeaderCell;
	private final STableStyleElem _firstTotalCell;
	private final STableStyleElem _lastTotalCell;

	public TableStyleImpl(String name, STableStyleElem wholeTable, STableStyleElem colStripe1, int colStripe1Size,
			STableStyleElem colStripe2, int colStripe2Size, STableStyleElem rowStripe1, int rowStripe1Size,
			STableStyleElem rowStripe2, int rowStripe2Size, STableStyleElem lastCol, STableStyleElem firstCol,
			STableStyleElem headerRow, STableStyleElem totalRow, STableStyleElem firstHeaderCell,
			STableStyleElem lastHeaderCell, STableStyleElem firstTotalCell, STableStyleElem lastTotalCell) {
		_name = name;
		_wholeTable = wholeTable;
		_colStripe1 = colStripe1;
		_colStripe1Size = colStripe1Size;
		_colStripe2 = colStripe2;
		_colStripe2Size = colStripe2Size;
		_rowStripe1 = rowStripe1;
		_rowStripe1Size = rowStripe1Size;
		_rowStripe2 = rowStripe2;
		_rowStripe2Size = rowStripe2Size;
		_lastCol = lastCol;
		_firstCol = firstCol;
		_headerRow = headerRow;
		_totalRow = totalRow;
		_firstHeaderCell = firstHeaderCell;
		_lastHeaderCell = lastHeaderCell;
		_firstTotalCell = firstTotalCell;
		_lastTotalCell = lastTotalCell;
	}

	public String getName() {
		return _name;
	}

	public STableStyleElem getWholeTableStyle() {
		return _wholeTable;
	}

	public STableStyleElem getColStripe1Style() {
		return _colStripe1;
	}

	public int getColStripe1Size() {
		return _colStripe1Size;
	}

	public STableStyleElem getColStripe2Style() {
		return _colStripe2;
	}

	public int getColStripe2Size() {
		return _colStripe2Size;
	}

	public STableStyleElem getRowStripe1Style() {
		return _rowStripe1;
	}

	public int getRowStripe1Size() {
		return _rowStripe1Size;
	}

	public STableStyleElem getRowStripe2Style() {
		return _rowStripe2;
	}

	public int getRowStripe2Size() {
		return _rowStripe2Size;
	}

	public STableStyleElem getLastColumnStyle() {
		return _lastCol;
	}

	public STableStyleElem getFirstColumnStyle() {
		return _firstCol;
	}

	public STableStyleElem getHeaderRowStyle() {
		return _headerRow;
	}

	public STableStyleElem getTotalRowStyle() {
		return _totalRow;
	}

	public STableStyleElem getFirstHeaderCellStyle() {
		return _firstHeaderCell;
	}

	public STableStyleElem getLastHeaderCellStyle() {
		return _lastHeaderCell;
	}

	public STableStyleElem getFirstTotalCellStyle() {
		return _firstTotalCell;
	}

	public STableStyleElem getLastTotalCellStyle() {
		return _lastTotalCell;
	}
}
