/* Stand-in for the spreadsheet model's table style element: the font, fill and border of one part
 * of a table, such as its header row. */
package io.keikai.model;

public interface STableStyleElem {

	SFont getFont();

	SFill getFill();

	SBorder getBorder();
}
