/* Stand-in for the spreadsheet model's anchor of a picture or chart: the row it stands on and its
 * size in pixels. */
package io.keikai.model;

public class ViewAnchor {

	private final int _rowIndex;
	private final int _width;
	private final int _height;

	public ViewAnchor(int rowIndex, int width, int height) {
		_rowIndex = rowIndex;
		_width = width;
		_height = height;
	}

	public int getRowIndex() {
		return _rowIndex;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}
}
