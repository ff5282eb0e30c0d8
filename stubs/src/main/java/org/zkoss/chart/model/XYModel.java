/* Stand-in for the charts component's model of x, y points by series. */
package org.zkoss.chart.model;

import java.util.Collection;

public interface XYModel extends ChartsModel {

	void addValue(Comparable<?> series, Number x, Number y);

	/** @return the series, in the order they were first added to. */
	Collection<Comparable<?>> getSeries();

	int getDataCount(Comparable<?> series);

	Number getX(Comparable<?> series, int index);

	Number getY(Comparable<?> series, int index);
}
