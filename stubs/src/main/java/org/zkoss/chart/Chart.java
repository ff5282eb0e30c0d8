/* Stand-in for the charts component's "chart" options: type, size, margins and the like. */
package org.zkoss.chart;

public class Chart extends Optionable {

	public void setWidth(int width) {
		setAttr("width", width);
	}

	public void setHeight(int height) {
		setAttr("height", height);
	}
}
