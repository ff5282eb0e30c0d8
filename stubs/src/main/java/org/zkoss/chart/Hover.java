/* Stand-in for the charts component's hover state options. */
package org.zkoss.chart;

public class Hover extends Optionable {

	public void setLineWidth(int lineWidth) {
		setAttr("lineWidth", lineWidth);
	}
}
