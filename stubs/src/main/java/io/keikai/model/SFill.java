/* Stand-in for the spreadsheet model's cell fill. */
package io.keikai.model;

public interface SFill {

	enum FillPattern {
		SOLID
	}

	FillPattern getFillPattern();

	/** @return the foreground colour as six hex digits. */
	String getFillColor();

	/** @return the background colour as six hex digits. */
	String getBackColor();
}
