package io.ixdano.model.sys;

import io.keikai.model.SBook;
import io.keikai.model.impl.sys.DependencyTableAdv;
import io.keikai.model.impl.sys.DependencyTableImpl;
import io.keikai.model.sys.dependency.ColumnPrecedentRef;
import io.keikai.model.sys.dependency.ConditionalRef;
import io.keikai.model.sys.dependency.Ref;
import io.keikai.model.sys.dependency.StyleRef;
import io.ixdano.util.Interval;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;

/**
 * support ref feature
 *
 */
public class DependencyTableEx extends DependencyTableImpl {

	private static final long serialVersionUID = -5868552271149633187L;
	
	private static final Logger _logger = LoggerFactory.getLogger(DependencyTableEx.class);
	
	/**
	 * Both limits are passed to every SheetTracker that getTracker creates.
	 */
	private static final int MAX_ROW_LIMIT = 1048575;
	private static final int MAX_COL_LIMIT = 16383;
	
	/**
	 * Name of the attribute on the current ZK Execution that holds the per-execution cache of
	 * direct dependents.
	 */
	public static final String DEPENDENT_CACHE = "dependentCache";
	
	//hold "prededant -> dependents" relation for direct region precedents
	private Map<Ref, Set<Ref>> _premap = new LinkedHashMap<Ref, Set<Ref>>();
	
	/**
	 * One tracker per book name, created on first use by getTracker.
	 */
	private Map<String,SheetTracker> _trackers = new HashMap<String,SheetTracker>();
	
	//refs whose sheet could not be tracked yet, keyed by book and sheet name
	private Map<String,Set<Ref>> _refErrorPrecedents = new HashMap<String,Set<Ref>>();
	
	
	/**
	 * 
	 * @param precedent
	 * @return all of the dependents, include direct and indirect dependents of the given precedent.
	 */
	public Set<Ref> getDependents(Ref precedent) {
		LinkedHashSet<Ref> results = new LinkedHashSet<Ref>();
		HashSet<Ref> hasWatched = new HashSet<Ref>();
		getDependents0(precedent, results, hasWatched);
		return results;
	}
	
	
	/**
	 * Depth-first walk. The results check stops cycles, and hasWatched is shared so each
	 * overlapping payload is examined once per call.
	 */
	private void getDependents0(
		Ref precedent, Set<Ref> results, HashSet<Ref> hasWatched) {
		Set<Ref> dependents = getDirectDependents(precedent, hasWatched);
		for (Ref ref : dependents) {
			if (results.contains(ref)) {
				continue;//ignore it!
			}
			// A ConditionalRef dependent also puts StyleRef.inst into the results.
			handleConditionalRef(precedent,ref,results);
			results.add(ref);
			getDependents0(ref, results, hasWatched);
		}
	}
	
	/**
	 * Returns null outside a ZK execution. All cache helpers then do nothing and every lookup is
	 * recomputed.
	 */
	private HashMap<Ref, Set<Ref>> getOrCreateDependentCache(){
		Execution execution = Executions.getCurrent();
		if(execution  == null)
			return null;
		HashMap<Ref, Set<Ref>> dependentCache = (HashMap<Ref, Set<Ref>>) execution.getAttribute(DEPENDENT_CACHE);
		if(dependentCache==null){
			dependentCache = new HashMap<Ref, Set<Ref>>();
			execution.setAttribute(DEPENDENT_CACHE,dependentCache);
		}
		return dependentCache;
	}
	
	private Set<Ref> getCachedDependent(Ref precedent){
		HashMap<Ref, Set<Ref>> dependentCache = getOrCreateDependentCache();
		if(dependentCache == null){
			return null;
		}else
			return dependentCache.get(precedent);
	}
	
	private void storeDependentCache(Ref precedent, Set<Ref> dependents) {
		HashMap<Ref, Set<Ref>> dependentCache = getOrCreateDependentCache();
		if(dependentCache == null){
			//do nothing
		}else{			
			dependentCache.put(precedent, dependents);
		}
	}
	
	private void clearCachedDependent() {
		HashMap<Ref, Set<Ref>> dependentCache = getOrCreateDependentCache();
		if(dependentCache == null){
			//do nothing
		}else{			
			dependentCache.clear();
		}
	}
	
	
	private void handleConditionalRef(Ref precedent, Ref ref, Set<Ref> results) {
		if(ref instanceof ConditionalRef){
			results.add(StyleRef.inst);
		}
	}
	
	private Set<Ref> getDirectDependents(Ref precedent, Set<Ref> hasWatched) {
		// On a cache hit the set is returned as is, without the hasWatched filtering below.
		Set<Ref> cachedDependents = getCachedDependent(precedent);
		if(cachedDependents!=null)
			return cachedDependents;
		
		LinkedHashSet<Ref> dependents = new LinkedHashSet<Ref>();
		// Region precedents find dependents through overlapping tracked intervals. Other refs are
		// looked up by exact key in _premap.
		if (_regionTypes.contains(precedent.getType())) {
			Collection<Interval<Ref>> overlaps = overlaps(precedent);
			if(overlaps != null){
				for (Interval<Ref> ip : overlaps) {
					Ref payload = ip.getPayload();
					if (hasWatched.contains(payload)) {
						continue;
					}
					hasWatched.add(payload);
					if (_map.containsKey(payload)) {
						//add direct region dependent
						dependents.add(payload);
					}
					Set<Ref> refs = _premap.get(payload);
					if (refs!=null) {
						//add indirect region dependent
						dependents.addAll(refs);
					}
					// A region overlaps itself, so the precedent is removed to keep it from being
					// its own dependent.
					dependents.remove(precedent);//don't not get into the watch list
				}
			}
		} else {
			// don't need to find overlapped
			Set<Ref> refs = _premap.get(precedent);
			if (refs!=null) {
				dependents.addAll(refs);
			}
		}
		// Empty results are cached too, as the shared emptySet, so repeat misses skip the overlap
		// search. A non-empty result is the cached instance itself, so callers must not modify it.
		if(dependents.size()>0){
			storeDependentCache(precedent,dependents);
		}else{
			storeDependentCache(precedent,emptySet);
		}
		return dependents;
		
	}

	private static Set emptySet = Collections.emptySet();
	
	/**
	 * 
	 * @param precedent
	 * @return all of the direct dependents of the given precedent.
	 */
	public Set<Ref> getDirectDependents(Ref precedent) {
		return getDirectDependents(precedent,new HashSet<Ref>());
	}
	/**
	 * 
	 * @param precedent
	 * @return all evaluated all of the dependents of the given precedent.
	 */
	public Set<Ref> getEvaluatedDependents(Ref precedent) {
		// Refs that could not be tracked for this precedent's sheet are inserted again before the
		// walk.
		handlePrecedentUpdate(precedent);
		
		LinkedHashSet<Ref> results = new LinkedHashSet<Ref>();
		HashSet<Ref> hasWatched = new HashSet<Ref>();
		getDependents0(precedent, results, hasWatched);
		return results;
	}
	
	@Override
	public void add(Ref dependant, Ref precedent) {
		// insertRef may return an equal ref already in the tracker. Using that instance keeps the
		// map keys and the tracker payloads the same objects.
		dependant = insertRef(dependant);  //add dependant to tracker	
		precedent = insertRef(precedent);  //add precedent to tracker
		super.add(dependant, precedent);
		//handle our premap
		Set<Ref> dependents = _premap.get(precedent);
		if (dependents==null) {
			dependents = new LinkedHashSet<Ref>();
			_premap.put(precedent,dependents);
		}
		dependents.add(dependant);
		
		// The whole cache is dropped, since cached lookups of overlapping regions may miss the new
		// dependent too.
		clearCachedDependent();
	}
	
	// intentionally a no-op
	public void setEvaluated(Ref dependent) {}
	
	/**
	 * Removes one dependent -> precedent edge. The dependent leaves the tracker only when nothing
	 * depends on it, and the whole cache is cleared.
	 */
	public void del(Ref dependent, Ref precedent) {
		//handle normal map
		Set<Ref> precedents = _map.get(dependent);
		
		if (precedents!=null) {
			precedents.remove(precedent);
			if (precedents.isEmpty()) {
				_map.remove(dependent);
			}
		}
		clearPrecedent(precedent, dependent);
		
		//handle evaluated map
		Set<Ref> evaled = _evaledMap.get(dependent);
		if (evaled!=null) {
			evaled.remove(precedent);
			if (evaled.isEmpty()) {
				_evaledMap.remove(dependent);
			}
		}
		//remove the ref from the tracker when nothing depends on it
		if(_premap.get(dependent)==null || _premap.get(dependent).isEmpty()){
			deleteRef(dependent);
		}
		
		clearCachedDependent();
	}
	
	public void clearDependents(Ref dependent) {
		clearDependents(dependent, null);
	}
	
	/**
	 * Clears the precedents of the given dependent, keeping those of the skip type.
	 * @param dependent
	 * @param skipType
	 */
	public void clearDependents(Ref dependent, Ref.RefType skipType) {
		// The entry is removed first. When skipType is given and precedents existed, the entry is
		// put back below with the precedents of that type, and _evaledMap is kept.
		Set<Ref> precedents = _map.remove(dependent);
		if (precedents!=null) {
			for (Ref precedent : precedents) {
				if (skipType == null || precedent.getType() != skipType) {
					clearPrecedent(precedent, dependent);
				}
			}
		}
		
		if (skipType == null || precedents == null || precedents.isEmpty())
			_evaledMap.remove(dependent);
		if (skipType != null && precedents != null && !precedents.isEmpty()) {
			// only the precedents of the skip type are still linked
			Set<Ref> kept = new LinkedHashSet<Ref>(precedents);
			kept.removeIf(precedent -> precedent.getType() != skipType);
			if (!kept.isEmpty())
				_map.put(dependent, kept);
		}
		if (_premap.get(dependent)!=null && !_premap.get(dependent).isEmpty()) {
			// do not delete reference that still has dependents
		} else {
			deleteRef(dependent);
		}
		
		// clear INDIRECT/OFFSET precedents that nothing depends on anymore
		if(precedents != null){
			for (Ref precedent : precedents) {
				if ( (precedent.getType() == Ref.RefType.INDIRECT || precedent.getType() == Ref.RefType.OFFSET)
					&& (_premap.get(precedent)==null || _premap.get(precedent).isEmpty()) ) {
					clearDependents(precedent);
				}
			}
		}
		
		
		// the cached dependents of its precedents still hold the dependent
		clearCachedDependent();
	}
	
	@Override
	public void merge(DependencyTableAdv dependencyTable) {
		// The base maps are merged before the type check, so they are merged even when the rest is
		// skipped.
		super.merge(dependencyTable);
		if(!(dependencyTable instanceof DependencyTableEx)){
			_logger.error("can't merge different type of dependency table: "+dependencyTable.getClass().getName()+" to this advanced dependency table: "+this.getClass().getName());
			return;
		}
		DependencyTableEx another = (DependencyTableEx) dependencyTable;
		
		mergeAllRefs(_premap, another._premap);
		
		// For a book name held by both tables, the other table's tracker replaces ours.
		_trackers.putAll(another._trackers);
		
		mergeAllRefs(_refErrorPrecedents,another._refErrorPrecedents);
		
		clearCachedDependent();
	}
	
	public void adjustSheetIndex(String bookName, int index, int size){
		SheetTracker tracker = getTracker(bookName);
		if(tracker != null){
			tracker.adjustSheetIndex(index, size);
		}
		
		clearCachedDependent();
	}
	
	public void moveSheetIndex(String bookName, int oldIndex, int newIndex){
		SheetTracker tracker = getTracker(bookName);
		if(tracker != null){
			tracker.moveSheetIndex(oldIndex, newIndex);
		}
		
		clearCachedDependent();
	}
	
	
	/**
	 * For example, book "B" and sheet "S1" give the key "B]S1".
	 */
	private String getKey(String bookName,String sheetName){
		return bookName+"]"+sheetName;
	}
		
	/**
	 * Non-region refs come back unchanged. A region ref that has no tracker for its book, or whose
	 * insert returns null, is queued in _refErrorPrecedents to be tried again later.
	 */
	private  Ref insertRef(Ref ref){
		if(_regionTypes.contains(ref.getType())){
			SheetTracker tracker = getTracker(ref);
			if(tracker != null){
				Interval<Ref> intv = tracker.insertRef(ref);
				if (intv == null) {
					registerRefErrorPrecedent(ref);
					return ref;
				} else {
					return intv.getPayload();
				}
			}
			registerRefErrorPrecedent(ref);
		}
		return ref;
	}
	
	private void registerRefErrorPrecedent(Ref ref) {
		String bookName = ref.getBookName();
		String sht1 = ref.getSheetName();
		String sht2 = ref.getLastSheetName();
		
		// A ref spanning two sheets is queued under both keys, so either sheet can trigger the
		// retry. This assumes the first sheet name is non-null whenever the last one is.
		if (sht1 != null)
			handleRefErrorPrecedents(ref, getKey(bookName, sht1));
		if (sht2 != null && !sht1.equals(sht2))
			handleRefErrorPrecedents(ref, getKey(bookName, sht2));
	}
	
	private void handleRefErrorPrecedents(Ref ref, String key) {
		Set<Ref> precedents = _refErrorPrecedents.get(key);
		if (precedents == null)
			_refErrorPrecedents.put(key, precedents = new HashSet<Ref>());
		precedents.add(ref);
	}
	
	/**
	 * Retries only when the book is known and the sheet now has an index. A ref that fails again
	 * is queued again by insertRef.
	 */
	private void handlePrecedentUpdate(Ref precedent) {
		if (_refErrorPrecedents.isEmpty() || !_regionTypes.contains(precedent.getType())) {
			return;
		}
		
		String bookName = precedent.getBookName();
		String sheetName = precedent.getSheetName();
		SBook book = _books.getBook(bookName);
		if (book == null)
			return;
		
		String key = getKey(bookName, sheetName);
		if (!_refErrorPrecedents.containsKey(key))
			return;
		if (book.getSheetIndex(sheetName) < 0)
			return;
		
		// found sheet, reinsert all related ref
		Set<Ref> precedents = _refErrorPrecedents.remove(key);
		for (Ref p : precedents) {
			if (bookName.equals(p.getBookName())) {
				if (sheetName.equals(p.getSheetName()) || sheetName.equals(p.getLastSheetName())) {
					insertRef(p);
				}
			}
		}
		// cached lookups could not see the refs inserted again
		clearCachedDependent();
	}
	
	private void deleteRef(Ref ref){
		if(_regionTypes.contains(ref.getType())){
			SheetTracker tracker = getTracker(ref);
			if(tracker != null){
				tracker.deleteRef(ref);
			}
		}
	}
	
	private Collection<Interval<Ref>> overlaps(Ref ref){
		if(_regionTypes.contains(ref.getType())){
			SheetTracker tracker = getTracker(ref);
			if(tracker != null){
				return tracker.overlaps(ref);
			}
		}
		return Collections.emptySet();
	}
	
	
	private SheetTracker getTracker(Ref ref){
		return getTracker(ref.getBookName());
	}
	
	/**
	 * Returns null when _books has no such book.
	 */
	private SheetTracker getTracker(String bookName){
		SheetTracker tracker = _trackers.get(bookName);
		if(tracker==null){
			SBook book = _books.getBook(bookName);
			if(book!=null){
				_trackers.put(bookName, tracker = new SheetTracker(book,MAX_ROW_LIMIT,MAX_COL_LIMIT));
			}
		}
		return tracker;
	}
	
	/**
	 * A precedent leaves the tracker only when it has no dependents left and no precedents of its
	 * own.
	 */
	private void clearPrecedent(Ref precedent, Ref dependent) {
		Set<Ref> dependents = _premap.get(precedent);
		if (dependents!=null) {
			dependents.remove(dependent);
			if (dependents.isEmpty()) {
				_premap.remove(precedent);
				if( (_map.get(precedent)==null || _map.get(precedent).isEmpty()) ) {	
					deleteRef(precedent);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param dependent
	 * @return path-through direct region precedents,
	 * if there are non-region precedents in between, they will be ignored.
	 */
	public Set<Ref> getDirectRegionPrecedents(Ref dependent) {
		// ColumnPrecedentRef precedents are neither collected nor walked through.
		Set<Ref> precedents = this.getDirectPrecedents(dependent);
		if(precedents != null){
			Set<Ref> results = new HashSet<Ref>(precedents.size());
			filterNonRegionPrecedents(precedents,results,new HashSet<Ref>(precedents.size()));
			return results;
		}
		return Collections.emptySet();
	}
	
	private void filterNonRegionPrecedents(Set<Ref> pres,Set<Ref> results,Set<Ref> hasWatched){
		for(Ref pre:pres){
			if (hasWatched.contains(pre)) {
				continue;
			}
			hasWatched.add(pre);
			if(_regionTypes.contains(pre.getType())){
				results.add(pre);
			}else if (pre instanceof ColumnPrecedentRef) {
				// do nothing, to skip collecting from this
			}else {
				Set<Ref> pres0 = _map.get(pre);
				if(pres0!=null){
					filterNonRegionPrecedents(pres0,results,hasWatched);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param dependent
	 * @return all of the region precedents, include direct and indirect, for the given dependent.
	 */
	public Set<Ref> getRegionPrecedents(Ref dependent) {
		LinkedHashSet<Ref> results = new LinkedHashSet<Ref>();
		HashSet<Ref> hasWatched = new HashSet<Ref>();
		getPrecedents0(dependent, results, hasWatched);
		return results;
	}
	
	/**
	 * Unlike getDirectDependents, this returns only overlapping refs that have precedents
	 * themselves, and it is not cached.
	 */
	private Set<Ref> getOverlapDependents(Ref pre,Set<Ref> hasWatched){
		if (_regionTypes.contains(pre.getType())) {
			Collection<Interval<Ref>> overlaps = overlaps(pre);
			if(overlaps != null){
				LinkedHashSet<Ref> dependents = new LinkedHashSet<Ref>();
				for (Interval<Ref> ip : overlaps) {
					Ref payload = ip.getPayload();
					if (hasWatched.contains(payload)) {
						continue;
					}
					hasWatched.add(payload);
					if (_map.containsKey(payload)) {
						dependents.add(payload);
					}
				}
				return dependents;
			}
		} else {
			Set<Ref> refs = _premap.get(pre);
			if (refs!=null) {
				return new LinkedHashSet<Ref>(refs);
			}
		}	
		return Collections.emptySet();
	}
	
	/**
	 * For each precedent region, the dependents lying inside it are found and their precedents are
	 * collected as indirect precedents.
	 */
	private void getPrecedents0(
		Ref dependent, Set<Ref> results, HashSet<Ref> hasWatched) {
		Set<Ref> precedents = super.getDirectPrecedents(dependent);
		if (precedents!=null) {
			for (Ref pre : precedents) {
				if (results.contains(pre)) {
					continue;//ignore it!
				}
				results.add(pre);
				
				Set<Ref> dependents = getOverlapDependents(pre,hasWatched);
				for(Ref dep:dependents){
					getPrecedents0(dep, results, hasWatched);
				}
			}
		}
	}
	
	/**
	 *  
	 * @param precedent
	 * @return all of the direct region dependents for the given precedent
	 */
	public Set<Ref> getDirectRegionDependents(Ref precedent) {
		// Non-region dependents are expanded through _premap until region refs are reached.
		Set<Ref> deps = getDirectDependents(precedent, new HashSet<Ref>());
		if(deps != null){
			Set<Ref> results = new LinkedHashSet<Ref>(deps.size());
			filterNonRegionDependents(deps,results,new HashSet<Ref>(deps.size()));
			return results;
		}
		return Collections.emptySet();
	}
	
	private void filterNonRegionDependents(Set<Ref> deps,Set<Ref> results,Set<Ref> hasWatched){
		for(Ref dep:deps){
			if (hasWatched.contains(dep)) {
				continue;
			}
			hasWatched.add(dep);
			
			if(_regionTypes.contains(dep.getType())){
				results.add(dep);
			}else {
				Set<Ref> deps0 = _premap.get(dep);
				if(deps0!=null){
					filterNonRegionDependents(deps0,results,hasWatched);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param precedent
	 * @return all of the region dependents, include direct and indirect, for the given precedent.
	 */
	public Set<Ref> getRegionDependents(Ref precedent) {
		// Same as getDependents, so non-region dependents are included.
		return getDependents(precedent);
	}
}
