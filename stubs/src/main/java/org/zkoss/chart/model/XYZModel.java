/* Stand-in for the charts component's model of x, y, z points by series, such as bubbles. */
package org.zkoss.chart.model;

public interface XYZModel extends XYModel {

	void addValue(Comparable<?> series, Number x, Number y, Number z);

	Number getZ(Comparable<?> series, int index);
}
