/* Stand-in for the charts component's pie series options. */
package org.zkoss.chart.plotOptions;

import java.util.List;

import org.zkoss.chart.Color;
import org.zkoss.chart.Optionable;

public class PiePlotOptions extends SeriesPlotOptions {

	public Optionable getDataLabels() {
		return getAttr("dataLabels", Optionable::new);
	}

	/** @param innerSize the size of the hole, such as "80%" for a doughnut */
	public void setInnerSize(String innerSize) {
		setAttr("innerSize", innerSize);
	}

	public void setColors(List<Color> colors) {
		setAttr("colors", colors);
	}

	public void setDepth(int depth) {
		setAttr("depth", depth);
	}
}
