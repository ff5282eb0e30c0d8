/* Stand-in for the spreadsheet model's bar (horizontal) or column chart data. */
package io.keikai.model.impl.chart;

import io.keikai.model.SChart;
import io.keikai.model.impl.AbstractChartAdv;

public class BarChartDataImpl extends GroupingChartDataImpl {

	/** @param type BAR or COLUMN */
	public BarChartDataImpl(AbstractChartAdv chart, SChart.ChartType type) {
		super(chart, type);
	}
}
