/* Stand-in for the charts component's title options. */
package org.zkoss.chart;

public class Title extends Optionable {

	public void setText(String text) {
		setAttr("text", text);
	}

	public void setAlign(String align) {
		setAttr("align", align);
	}
}
