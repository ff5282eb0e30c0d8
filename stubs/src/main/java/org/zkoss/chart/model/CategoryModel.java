/* Stand-in for the charts component's model of values by series and category. */
package org.zkoss.chart.model;

import java.util.Collection;

public interface CategoryModel extends ChartsModel {

	/** Sets a value; null leaves a gap. */
	void setValue(Comparable<?> series, Comparable<?> category, Number value);

	/** @return the series, in the order they were first set. */
	Collection<Comparable<?>> getSeries();

	/** @return the categories, in the order they were first set. */
	Collection<Comparable<?>> getCategories();

	/** @return the value, or null where none was set. */
	Number getValue(Comparable<?> series, Comparable<?> category);
}
