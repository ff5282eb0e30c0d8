/*
 * Indexes Ref objects by their column span in an interval tree bounded by a maximum column.
 * Inserts and deletes pass the ref itself as the interval payload, while searches and overlap
 * queries build a key from the same span with no payload.
 */
package io.ixdano.model.sys;

import io.keikai.model.sys.dependency.Ref;
import io.ixdano.util.Interval;
import io.ixdano.util.IntervalTree;

import java.io.Serializable;
import java.util.Collection;

class ColTracker implements Serializable{

	private static final long serialVersionUID = 759454443856972536L;
	
	private int _maxColLimit;
	
	private IntervalTree<Ref> _colIntervalTree;
	
	ColTracker(int maxColLimit){
		_maxColLimit = maxColLimit;
		_colIntervalTree = new IntervalTree<Ref>(_maxColLimit);
	}
	
	Interval<Ref> insertRef(Ref ref){
		Interval<Ref> interval = prepareKeyInterval(ref,ref);
		return _colIntervalTree.insertInterval(interval, null);
	}
	
	Interval<Ref> deleteRef(Ref ref){
		Interval<Ref> interval = prepareKeyInterval(ref,ref);
		return _colIntervalTree.deleteInterval(interval,null);
	}
	
	Interval<Ref> searchRef(Ref ref){
		// The search key carries no payload, so only the ref's column span is given to the tree.
		Interval<Ref> interval = prepareKeyInterval(ref,null);
		return _colIntervalTree.searchInterval(interval);
	}
	
	Collection<Interval<Ref>> overlaps(Ref ref){
		Interval<Ref> interval = prepareKeyInterval(ref,null);
		return _colIntervalTree.overlaps(interval);
	}
	
	boolean isEmpty(){
		return _colIntervalTree.isEmpty();
	}
	
	private Interval<Ref> prepareKeyInterval(Ref ref,Ref payload){
		int col1 = ref.getColumn();
		int col2 = ref.getLastColumn();
		// A ref with column <= 0 and last column < 0, such as 0 and -1, has no usable column
		// bounds, so it becomes the infinite interval built from the column limit.
		if(col1 <=0 && col2 < 0){ //process infinite case, null column <=0 && < 0
			return new Interval.InfiniteInterval<Ref>(_maxColLimit,payload);
		}else{
			return new Interval<Ref>(col1, col2, payload);	
		}		
	}
}
