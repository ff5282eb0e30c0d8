/* Stand-in for the spreadsheet model's chart axis. */
package io.keikai.model;

public interface SChartAxis {

	enum SChartAxisType {
		CATEGORY, DATE, VALUE
	}

	long getId();

	SChartAxisType getType();

	/** @return the Excel number format of the axis labels, or null. */
	String getFormat();
}
