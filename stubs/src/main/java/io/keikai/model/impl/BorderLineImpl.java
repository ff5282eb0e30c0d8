/* Stand-in for the spreadsheet model's border line: its type and colour. */
package io.keikai.model.impl;

import io.keikai.model.SBorder;

public class BorderLineImpl {

	private final SBorder.BorderType _borderType;
	private final String _color;

	public BorderLineImpl(SBorder.BorderType borderType, String color) {
		_borderType = borderType;
		_color = color;
	}

	public SBorder.BorderType getBorderType() {
		return _borderType;
	}

	public String getColor() {
		return _color;
	}
}
