/* Stand-in for the charts component's y axis options. */
package org.zkoss.chart;

public class YAxis extends Axis {
}
