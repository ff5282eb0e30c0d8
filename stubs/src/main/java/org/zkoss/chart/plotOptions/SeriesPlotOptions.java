/* Stand-in for the charts component's options of a series, or of all series of a type. */
package org.zkoss.chart.plotOptions;

import org.zkoss.chart.Marker;
import org.zkoss.chart.Optionable;
import org.zkoss.chart.States;

public class SeriesPlotOptions extends Optionable {

	public void setAnimation(boolean animation) {
		setAttr("animation", animation);
	}

	public void setColor(String color) {
		setAttr("color", color);
	}

	public void setLineWidth(int lineWidth) {
		setAttr("lineWidth", lineWidth);
	}

	public void setShadow(boolean shadow) {
		setAttr("shadow", shadow);
	}

	public void setPointStart(int pointStart) {
		setAttr("pointStart", pointStart);
	}

	public void setShowInLegend(boolean showInLegend) {
		setAttr("showInLegend", showInLegend);
	}

	/** @param stacking "normal" or "percent" */
	public void setStacking(String stacking) {
		setAttr("stacking", stacking);
	}

	public States getStates() {
		return getAttr("states", States::new);
	}

	public Marker getMarker() {
		return getAttr("marker", Marker::new);
	}
}
