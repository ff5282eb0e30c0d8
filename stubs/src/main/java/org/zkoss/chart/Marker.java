/* Stand-in for the charts component's point marker options. */
package org.zkoss.chart;

public class Marker extends Optionable {

	public void setRadius(int radius) {
		setAttr("radius", radius);
	}

	public void setFillColor(String fillColor) {
		setAttr("fillColor", fillColor);
	}

	public States getStates() {
		return getAttr("states", States::new);
	}
}
