/* Stand-in for the spreadsheet model's row. */
package io.keikai.model;

public interface SRow {

	boolean isHidden();
}
