/* Stand-in for the charts component's tooltip options. */
package org.zkoss.chart;

public class Tooltip extends Optionable {
}
