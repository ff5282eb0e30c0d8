/* Stand-in for the charts component's pie model. */
package org.zkoss.chart.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultPieModel implements PieModel {
	private static final long serialVersionUID = 1L;

	private final Map<Comparable<?>, Number> _values = new LinkedHashMap<Comparable<?>, Number>();

	@Override
	public void setValue(Comparable<?> category, Number value) {
		// No change event fires here, unlike the ZK Charts model.
		_values.put(category, value);
	}

	@Override
	public Collection<Comparable<?>> getCategories() {
		return _values.keySet();
	}

	@Override
	public Number getValue(Comparable<?> category) {
		return _values.get(category);
	}
}
