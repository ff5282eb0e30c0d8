/* Stand-in for the charts component's state options of a series or marker. */
package org.zkoss.chart;

public class States extends Optionable {

	public Hover getHover() {
		return getAttr("hover", Hover::new);
	}
}
