/* Stand-in for the charts component's series options by series type. */
package org.zkoss.chart.plotOptions;

import org.zkoss.chart.Optionable;

public class PlotOptions extends Optionable {

	public SeriesPlotOptions getSeries() {
		return getAttr("series", SeriesPlotOptions::new);
	}

	public PiePlotOptions getPie() {
		return getAttr("pie", PiePlotOptions::new);
	}

	public ColumnPlotOptions getColumn() {
		return getAttr("column", ColumnPlotOptions::new);
	}

	public SeriesPlotOptions getBar() {
		return getAttr("bar", SeriesPlotOptions::new);
	}

	public SeriesPlotOptions getLine() {
		return getAttr("line", SeriesPlotOptions::new);
	}

	public SeriesPlotOptions getArea() {
		return getAttr("area", SeriesPlotOptions::new);
	}
}
