/* Stand-in for the charts component's column series options. */
package org.zkoss.chart.plotOptions;

public class ColumnPlotOptions extends SeriesPlotOptions {

	public void setNegativeColor(String negativeColor) {
		setAttr("negativeColor", negativeColor);
	}
}
