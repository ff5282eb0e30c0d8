/* Stand-in for the spreadsheet model's cell border, with its line slots. */
package io.keikai.model;

import io.keikai.model.impl.BorderLineImpl;

public interface SBorder {

	enum BorderType {
		MEDIUM, DOUBLE
	}

	BorderLineImpl getLeftLine();

	BorderLineImpl getTopLine();

	BorderLineImpl getRightLine();

	BorderLineImpl getBottomLine();

	BorderLineImpl getDiagonalLine();

	BorderLineImpl getVerticalLine();

	BorderLineImpl getHorizontalLine();
}
