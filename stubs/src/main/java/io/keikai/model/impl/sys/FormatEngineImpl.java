/* Stand-in for the spreadsheet model's number format engine: formats a number by an Excel number
 * format, handing the work on to Apache POI's DataFormatter. */
package io.keikai.model.impl.sys;

import io.keikai.model.sys.format.FormatContext;
import io.keikai.model.sys.format.FormatEngine;
import io.keikai.model.sys.format.FormatResult;

import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.DataFormatter;

public class FormatEngineImpl implements FormatEngine {

	private final DataFormatter _formatter = new DataFormatter();

	@Override
	public FormatResult format(String format, double value, FormatContext context, int cellWidth) {
		String text = _formatter.formatRawCellContents(value, BuiltinFormats.getBuiltinFormat(format), format);
		return () -> text;
	}
}
