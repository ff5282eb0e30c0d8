/* Stand-in for the spreadsheet model's sheet, as far as a chart reads it. */
package io.keikai.model;

public interface SSheet {

	SRow getRow(int rowIndex);
}
