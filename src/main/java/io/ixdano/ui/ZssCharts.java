package io.ixdano.ui;

import org.zkoss.chart.Charts;
import org.zkoss.chart.PlotData;

/**
 * The spreadsheet's chart: the charts component, with what the spreadsheet's chart helpers read
 * from it besides.
 */
public class ZssCharts extends Charts {

	/**
	 * Counts the y axes held by the charts component.
	 */
	public int getyAxisSize() {
		return _yAxes.size();
	}

	/**
	 * The chart's whole options, which are sent to a render server.
	 */
	@Override
	public PlotData getPlotData() {
		// Declared public so code outside the component, as in the example, can read the options.
		return super.getPlotData();
	}
}
