package io.ixdano.model.sys;

import io.keikai.model.sys.dependency.Ref;
import io.ixdano.util.Interval;
import io.ixdano.util.IntervalTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Indexes refs by their row span in an interval tree sized to _maxRowLimit. Each row interval holds
 * a ColTracker of the refs over exactly those rows, and is removed once that ColTracker is empty.
 */
class RowTracker implements Serializable{

	private static final long serialVersionUID = -3620935297592475170L;
	
	private int _maxRowLimit;
	
	private int _maxColLimit;
	
	private IntervalTree<ColTracker> _rowIntervalTree;
	
	/**
	 * The row tree covers rows 0 to maxRowLimit. Each ColTracker it creates is sized to
	 * maxColLimit.
	 */
	RowTracker(int maxRowLimit, int maxColLimit){
		_maxRowLimit = maxRowLimit;
		_maxColLimit = maxColLimit;
		_rowIntervalTree = new IntervalTree<ColTracker>(_maxRowLimit);
	}
	
	Interval<Ref> insertRef(Ref ref){
		// The tree returns the interval already stored for these rows when there is one, and its
		// ColTracker is used.
		Interval<ColTracker> interval = prepareKeyInterval(ref, new ColTracker(_maxColLimit));
		// A null payload leaves the stored ColTracker in place. The fresh one is then dropped.
		return _rowIntervalTree.insertInterval(interval, null).getPayload().insertRef(ref);
	}
	
	/**
	 * Returns null when no interval is stored for the ref's rows. Once the last ref of a row
	 * interval goes, that interval is removed, so isEmpty stays true to the content.
	 */
	Interval<Ref> deleteRef(Ref ref){
		// The key carries no payload. The tree matches intervals only by their bounds.
		Interval<ColTracker> intv = _rowIntervalTree.searchInterval(prepareKeyInterval(ref, null));
		if(intv == null){
			return null;
		}
		ColTracker colTracker = intv.getPayload();
		Interval<Ref> refIntv = colTracker.deleteRef(ref);
		if(colTracker.isEmpty()){
			_rowIntervalTree.deleteInterval(intv, null);
		}
		return refIntv;
	}
	
	Interval<Ref> searchRef(Ref ref){
		Interval<ColTracker> intv = _rowIntervalTree.searchInterval(prepareKeyInterval(ref, null));
		return intv == null ? null : intv.getPayload().searchRef(ref);
	}
	
	/**
	 * Row intervals that overlap the ref are found first. Each one's ColTracker then filters by
	 * columns.
	 */
	Collection<Interval<Ref>> overlaps(Ref ref){
		List<Interval<Ref>> results = new ArrayList<Interval<Ref>>();
		for(Interval<ColTracker> intv : _rowIntervalTree.overlaps(prepareKeyInterval(ref, null))){
			results.addAll(intv.getPayload().overlaps(ref));
		}
		return results;
	}
	
	boolean isEmpty(){
		return _rowIntervalTree.isEmpty();
	}
	
	private Interval<ColTracker> prepareKeyInterval(Ref ref, ColTracker payload){
		int row1 = ref.getRow();
		int row2 = ref.getLastRow();
		// A ref with row <= 0 and last row < 0 covers whole columns, so it is keyed as an interval
		// sized to _maxRowLimit.
		if(row1 <= 0 && row2 < 0){
			return new Interval.InfiniteInterval<ColTracker>(_maxRowLimit, payload);
		}else{
			return new Interval<ColTracker>(row1, row2, payload);
		}
	}
}
