/* Stand-in for the spreadsheet model's area chart data. */
package io.keikai.model.impl.chart;

import io.keikai.model.SChart;
import io.keikai.model.impl.AbstractChartAdv;

public class AreaChartDataImpl extends GroupingChartDataImpl {

	public AreaChartDataImpl(AbstractChartAdv chart) {
		super(chart, SChart.ChartType.AREA);
	}
}
