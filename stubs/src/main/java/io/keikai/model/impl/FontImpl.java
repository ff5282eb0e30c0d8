/* Stand-in for the spreadsheet model's font. */
package io.keikai.model.impl;

import io.keikai.model.SFont;

public class FontImpl implements SFont {

	private final String _color;
	private final boolean _bold;
	private final boolean _italic;
	private final boolean _strikeout;
	private final Underline _underline;

	public FontImpl(String color, boolean bold, boolean italic, boolean strikeout, Underline underline) {
		_color = color;
		_bold = bold;
		_italic = italic;
		_strikeout = strikeout;
		_underline = underline;
	}

	@Override
	public String getColor() {
		return _color;
	}

	@Override
	public boolean isBold() {
		return _bold;
	}

	@Override
	public boolean isItalic() {
		return _italic;
	}

	@Override
	public boolean isStrikeout() {
		return _strikeout;
	}

	@Override
	public Underline getUnderline() {
		return _underline;
	}
}
