/* Stand-in for the spreadsheet model's table style element. */
package io.keikai.model.impl;

import io.keikai.model.SBorder;
import io.keikai.model.SFill;
import io.keikai.model.SFont;
import io.keikai.model.STableStyleElem;

public class TableStyleElemImpl implements STableStyleElem {

	private final SFont _font;
	private final SFill _fill;
	private final SBorder _border;

	public TableStyleElemImpl(SFont font, SFill fill, SBorder border) {
		_font = font;
		_fill = fill;
		_border = border;
	}

	@Override
	public SFont getFont() {
		return _font;
	}

	@Override
	public SFill getFill() {
		return _fill;
	}

	@Override
	public SBorder getBorder() {
		return _border;
	}
}
