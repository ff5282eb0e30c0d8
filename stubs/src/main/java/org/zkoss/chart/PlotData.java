/* Stand-in for the charts component's plot data: the whole Highcharts options object of a chart. */
package org.zkoss.chart;

public class PlotData extends Optionable {

	public Chart getChart() {
		return getAttr("chart", Chart::new);
	}
}
