/* Stand-in for the charts component's model of values by category. */
package org.zkoss.chart.model;

import java.util.Collection;

public interface PieModel extends ChartsModel {

	void setValue(Comparable<?> category, Number value);

	/** @return the categories, in the order they were first set. */
	Collection<Comparable<?>> getCategories();

	Number getValue(Comparable<?> category);
}
