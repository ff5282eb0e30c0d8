/* Stand-in for the spreadsheet model's string helpers. */
package io.keikai.model.util;

public class Strings {

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isBlank(String s) {
		return s == null || s.isBlank();
	}
}
