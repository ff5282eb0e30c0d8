/* Stand-in for the spreadsheet model's chart. */
package io.keikai.model;

import io.keikai.model.chart.SChartData;

import java.util.List;

public interface SChart {

	enum ChartType {
		AREA, BAR, BUBBLE, COLUMN, DOUGHNUT, LINE, OF_PIE, PIE, RADAR, SCATTER, STOCK, SURFACE
	}

	enum ChartGrouping {
		STANDARD, STACKED, PERCENT_STACKED
	}

	enum ChartLegendPosition {
		BOTTOM, LEFT, RIGHT, TOP, TOP_RIGHT
	}

	enum BarDirection {
		HORIZONTAL, VERTICAL
	}

	ChartType getType();

	/** @return the chart's first chart data. */
	SChartData getData();

	ChartGrouping getGrouping();

	BarDirection getBarDirection();

	/** @return where the legend stands, or null for no legend. */
	ChartLegendPosition getLegendPosition();

	String getTitle();

	boolean isThreeD();

	boolean isPlotOnlyVisibleCells();

	boolean isEmptyAsGaps();

	boolean isSparkline();

	boolean isWinloseSpark();

	List<SChartAxis> getValueAxises();

	SSheet getSheet();

	ViewAnchor getAnchor();
}
