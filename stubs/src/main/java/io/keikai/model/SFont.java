/* Stand-in for the spreadsheet model's font. */
package io.keikai.model;

public interface SFont {

	enum Underline {
		NONE
	}

	/** @return the colour as six hex digits, such as "FFFFFF". */
	String getColor();

	boolean isBold();

	boolean isItalic();

	boolean isStrikeout();

	Underline getUnderline();
}
