/* Stand-in for the spreadsheet model's line chart data. */
package io.keikai.model.impl.chart;

import io.keikai.model.SChart;
import io.keikai.model.impl.AbstractChartAdv;

public class LineChartDataImpl extends GroupingChartDataImpl {

	public LineChartDataImpl(AbstractChartAdv chart) {
		super(chart, SChart.ChartType.LINE);
	}
}
