/* Stand-in for the spreadsheet model's plain reference. Two refs are equal when their type, book,
 * sheet names, rows and columns are, whatever class holds them, so a wrapper that reads through to
 * a plain ref finds it in a map. */
package io.keikai.model.impl.sys;

import io.keikai.model.sys.dependency.Ref;

import java.io.Serializable;
import java.util.Objects;

public class RefImpl implements Ref, Serializable {
	private static final long serialVersionUID = 1L;

	private final RefType _type;
	private final String _bookName;
	private final String _sheetName;
	private final String _lastSheetName;
	private final int _row;
	private final int _column;
	private final int _lastRow;
	private final int _lastColumn;

	public RefImpl(RefType type, String bookName, String sheetName, String lastSheetName, int row, int column,
			int lastRow, int lastColumn) {
		_type = type;
		_bookName = bookName;
		_sheetName = sheetName;
		_lastSheetName = lastSheetName;
		_row = row;
		_column = column;
		_lastRow = lastRow;
		_lastColumn = lastColumn;
	}

	@Override
	public RefType getType() {
		return _type;
	}

	@Override
	public String getBookName() {
		return _bookName;
	}

	@Override
	public String getSheetName() {
		return _sheetName;
	}

	@Override
	public String getLastSheetName() {
		return _lastSheetName;
	}

	@Override
	public int getRow() {
		return _row;
	}

	@Override
	public int getColumn() {
		return _column;
	}

	@Override
	public int getLastRow() {
		return _lastRow;
	}

	@Override
	public int getLastColumn() {
		return _lastColumn;
	}

	@Override
	public int getSheetIndex() {
		return -1;
	}

	@Override
	public int getLastSheetIndex() {
		return -1;
	}

	@Override
	public int hashCode() {
		return Objects.hash(_type, _bookName, _sheetName, _lastSheetName, _row, _column, _lastRow, _lastColumn);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Ref)) {
			return false;
		}
		Ref other = (Ref) obj;
		return _type == other.getType() && Objects.equals(_bookName, other.getBookName())
				&& Objects.equals(_sheetName, other.getSheetName())
				&& Objects.equals(_lastSheetName, other.getLastSheetName()) && _row == other.getRow()
				&& _column == other.getColumn() && _lastRow == other.getLastRow()
				&& _lastColumn == other.getLastColumn();
	}

	@Override
	public String toString() {
		return _type + "[" + _bookName + "]" + _sheetName + (_lastSheetName == null ? "" : ":" + _lastSheetName)
				+ "!" + _row + "," + _column + ":" + _lastRow + "," + _lastColumn;
	}
}
