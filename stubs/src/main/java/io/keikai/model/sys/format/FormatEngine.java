/* Stand-in for the spreadsheet model's number format engine contract. */
package io.keikai.model.sys.format;

public interface FormatEngine {

	/** Formats the value by an Excel number format such as "#,##0.00". */
	FormatResult format(String format, double value, FormatContext context, int cellWidth);
}
