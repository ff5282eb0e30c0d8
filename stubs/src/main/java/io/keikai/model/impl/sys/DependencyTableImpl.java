/* Stand-in for the spreadsheet model's plain dependency table: dependent -> precedents maps, the
 * ref types that are regions of cells, and the books the table resolves sheet names in. */
package io.keikai.model.impl.sys;

import io.keikai.model.SBookSeries;
import io.keikai.model.sys.dependency.Ref;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DependencyTableImpl extends DependencyTableAdv {
	private static final long serialVersionUID = 1L;

	/** dependent -> precedents */
	protected Map<Ref, Set<Ref>> _map = new LinkedHashMap<Ref, Set<Ref>>();
	/** dependent -> precedents met while it was evaluated */
	protected Map<Ref, Set<Ref>> _evaledMap = new LinkedHashMap<Ref, Set<Ref>>();
	protected Set<Ref.RefType> _regionTypes = EnumSet.of(Ref.RefType.CELL, Ref.RefType.AREA, Ref.RefType.BOOK);
	protected SBookSeries _books;

	/** The host hands in the books whose sheets the refs name. */
	public void setBookSeries(SBookSeries books) {
		_books = books;
	}

	public void add(Ref dependant, Ref precedent) {
		_map.computeIfAbsent(dependant, k -> new LinkedHashSet<Ref>()).add(precedent);
	}

	/** @return the direct precedents of the dependent, or null when it has none. */
	public Set<Ref> getDirectPrecedents(Ref dependent) {
		return _map.get(dependent);
	}

	@Override
	public void merge(DependencyTableAdv dependencyTable) {
		if (dependencyTable instanceof DependencyTableImpl) {
			DependencyTableImpl another = (DependencyTableImpl) dependencyTable;
			mergeAllRefs(_map, another._map);
			mergeAllRefs(_evaledMap, another._evaledMap);
		}
	}

	protected <K> void mergeAllRefs(Map<K, Set<Ref>> target, Map<K, Set<Ref>> source) {
		for (Map.Entry<K, Set<Ref>> entry : source.entrySet()) {
			target.computeIfAbsent(entry.getKey(), k -> new LinkedHashSet<Ref>()).addAll(entry.getValue());
		}
	}
}
