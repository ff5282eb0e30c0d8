/* Stand-in for the charts component's x, y model. */
package org.zkoss.chart.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultXYModel implements XYModel {
	private static final long serialVersionUID = 1L;

	/** series -> points, each point its x, y and, in an XYZ model, z */
	private final Map<Comparable<?>, List<Number[]>> _points = new LinkedHashMap<Comparable<?>, List<Number[]>>();

	@Override
	public void addValue(Comparable<?> series, Number x, Number y) {
		addPoint(series, x, y);
	}

	protected void addPoint(Comparable<?> series, Number... point) {
		// Stores the point without notice, while the ZK Charts model also fires a change event to
		// the charts listening to it.
		_points.computeIfAbsent(series, k -> new ArrayList<Number[]>()).add(point);
	}

	protected Number get(Comparable<?> series, int index, int coordinate) {
		return _points.get(series).get(index)[coordinate];
	}

	@Override
	public Collection<Comparable<?>> getSeries() {
		return _points.keySet();
	}

	@Override
	public int getDataCount(Comparable<?> series) {
		List<Number[]> points = _points.get(series);
		return points == null ? 0 : points.size();
	}

	@Override
	public Number getX(Comparable<?> series, int index) {
		return get(series, index, 0);
	}

	@Override
	public Number getY(Comparable<?> series, int index) {
		return get(series, index, 1);
	}
}
