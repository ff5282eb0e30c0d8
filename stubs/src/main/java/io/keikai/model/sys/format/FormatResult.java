/* Stand-in for the spreadsheet model's formatted value. */
package io.keikai.model.sys.format;

public interface FormatResult {

	String getText();
}
