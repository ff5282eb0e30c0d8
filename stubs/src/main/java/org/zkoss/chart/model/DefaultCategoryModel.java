/* Stand-in for the charts component's category model. */
package org.zkoss.chart.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DefaultCategoryModel implements CategoryModel {
	private static final long serialVersionUID = 1L;

	private final Map<Comparable<?>, Map<Comparable<?>, Number>> _values = new LinkedHashMap<Comparable<?>, Map<Comparable<?>, Number>>();
	private final Set<Comparable<?>> _categories = new LinkedHashSet<Comparable<?>>();

	@Override
	public void setValue(Comparable<?> series, Comparable<?> category, Number value) {
		_categories.add(category);
		// Stores the value without notice, while the ZK Charts model also fires a change event to
		// the charts listening to it.
		_values.computeIfAbsent(series, k -> new LinkedHashMap<Comparable<?>, Number>()).put(category, value);
	}

	@Override
	public Collection<Comparable<?>> getSeries() {
		return _values.keySet();
	}

	@Override
	public Collection<Comparable<?>> getCategories() {
		return _categories;
	}

	@Override
	public Number getValue(Comparable<?> series, Comparable<?> category) {
		Map<Comparable<?>, Number> values = _values.get(series);
		return values == null ? null : values.get(category);
	}
}
