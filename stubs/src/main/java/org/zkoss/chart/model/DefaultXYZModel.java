/* Stand-in for the charts component's x, y, z model. */
package org.zkoss.chart.model;

public class DefaultXYZModel extends DefaultXYModel implements XYZModel {
	private static final long serialVersionUID = 1L;

	@Override
	public void addValue(Comparable<?> series, Number x, Number y, Number z) {
		addPoint(series, x, y, z);
	}

	@Override
	public Number getZ(Comparable<?> series, int index) {
		return get(series, index, 2);
	}
}
