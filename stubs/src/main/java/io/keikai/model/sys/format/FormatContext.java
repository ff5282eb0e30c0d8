/* Stand-in for the spreadsheet model's format context, which the host fills with locale settings;
 * nothing here reads them. */
package io.keikai.model.sys.format;

public class FormatContext {
}
