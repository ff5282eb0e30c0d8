/* Stand-in for the spreadsheet model's chart data: one group of series of one chart type. */
package io.keikai.model.chart;

import io.keikai.model.SChart;

public interface SChartData {

	SChart getChart();
}
