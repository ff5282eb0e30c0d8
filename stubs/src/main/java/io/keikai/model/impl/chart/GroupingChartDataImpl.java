/* Stand-in for the spreadsheet model's chart data whose series may be stacked. */
package io.keikai.model.impl.chart;

import io.keikai.model.SChart;
import io.keikai.model.impl.AbstractChartAdv;

public class GroupingChartDataImpl extends GeneralChartDataImpl {

	private SChart.ChartGrouping _grouping;

	public GroupingChartDataImpl(AbstractChartAdv chart, SChart.ChartType type) {
		super(chart, type);
	}

	public SChart.ChartGrouping getGrouping() {
		return _grouping;
	}

	public void setGrouping(SChart.ChartGrouping grouping) {
		_grouping = grouping;
	}
}
