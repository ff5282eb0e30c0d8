/* Stand-in for the spreadsheet model's border of a table style element, with seven line slots; an
 * empty slot is null. */
package io.keikai.model.impl;

import io.keikai.model.SBorder;

public class BorderImpl implements SBorder {

	private final BorderLineImpl _left;
	private final BorderLineImpl _top;
	private final BorderLineImpl _right;
	private final BorderLineImpl _bottom;
	private final BorderLineImpl _diagonal;
	private final BorderLineImpl _vertical;
	private final BorderLineImpl _horizontal;

	public BorderImpl(BorderLineImpl left, BorderLineImpl top, BorderLineImpl right, BorderLineImpl bottom,
			BorderLineImpl diagonal, BorderLineImpl vertical, BorderLineImpl horizontal) {
		_left = left;
		_top = top;
		_right = right;
		_bottom = bottom;
		_diagonal = diagonal;
		_vertical = vertical;
		_horizontal = horizontal;
	}

	@Override
	public BorderLineImpl getLeftLine() {
		return _left;
	}

	@Override
	public BorderLineImpl getTopLine() {
		return _top;
	}

	@Override
	public BorderLineImpl getRightLine() {
		return _right;
	}

	@Override
	public BorderLineImpl getBottomLine() {
		return _bottom;
	}

	@Override
	public BorderLineImpl getDiagonalLine() {
		return _diagonal;
	}

	@Override
	public BorderLineImpl getVerticalLine() {
		return _vertical;
	}

	@Override
	public BorderLineImpl getHorizontalLine() {
		return _horizontal;
	}
}
