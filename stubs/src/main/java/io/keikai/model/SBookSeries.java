/* Stand-in for the spreadsheet model's set of books that refer to each other. */
package io.keikai.model;

public interface SBookSeries {

	/** @return the named book, or null. */
	SBook getBook(String name);
}
