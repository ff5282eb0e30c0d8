/* Stand-in for the spreadsheet model's colour. */
package io.keikai.model;

public interface SColor {

	/** @return the colour as "#RRGGBB". */
	String getHtmlColor();
}
