/* Stand-in for the charts component's navigation options. */
package org.zkoss.chart;

public class Navigation extends Optionable {

	public Optionable getButtonOptions() {
		return getAttr("buttonOptions", Optionable::new);
	}
}
