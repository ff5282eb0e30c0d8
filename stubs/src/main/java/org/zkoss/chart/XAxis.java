/* Stand-in for the charts component's x axis options. */
package org.zkoss.chart;

public class XAxis extends Axis {
}
