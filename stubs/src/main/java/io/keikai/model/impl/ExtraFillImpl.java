/* Stand-in for the spreadsheet model's fill of a table style element. */
package io.keikai.model.impl;

import io.keikai.model.SFill;

public class ExtraFillImpl implements SFill {

	private final FillPattern _pattern;
	private final String _fillColor;
	private final String _backColor;

	public ExtraFillImpl(FillPattern pattern, String fillColor, String backColor) {
		_pattern = pattern;
		_fillColor = fillColor;
		_backColor = backColor;
	}

	@Override
	public FillPattern getFillPattern() {
		return _pattern;
	}

	@Override
	public String getFillColor() {
		return _fillColor;
	}

	@Override
	public String getBackColor() {
		return _backColor;
	}
}
