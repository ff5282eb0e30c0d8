/* Stand-in for the charts component's legend options. */
package org.zkoss.chart;

public class Legend extends Optionable {

	public void setAlign(String align) {
		setAttr("align", align);
	}

	public void setVerticalAlign(String verticalAlign) {
		setAttr("verticalAlign", verticalAlign);
	}

	public void setLayout(String layout) {
		setAttr("layout", layout);
	}
}
