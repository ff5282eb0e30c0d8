/* Stand-in for the spreadsheet model's chart data of categories and series. */
package io.keikai.model.chart;

import io.keikai.model.SChart;

public interface SGeneralChartData extends SChartData {

	SChart.ChartType getType();

	int getNumOfSeries();

	SSeries getSeries(int index);

	int getNumOfCategory();

	Object getCategory(int index);

	boolean isCategoryHidden(int index);
}
