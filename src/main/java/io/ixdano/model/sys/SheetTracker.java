package io.ixdano.model.sys;

import io.keikai.model.SBook;
import io.keikai.model.sys.dependency.Ref;
import io.ixdano.util.Interval;
import io.ixdano.util.IntervalTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * SheetTracker maintains an interval tree of RowTrackers keyed by sheet index ranges. The scope is
 * sheets relating to this book
 */
class SheetTracker implements Serializable{
    private static final long serialVersionUID = 2067138994732600811L;
    /**
     * Each interval spans a range of sheet indices. Its payload RowTracker holds the refs over
     * exactly that range, and the interval is removed once that RowTracker is empty.
     */
    private final IntervalTree<RowTracker> _sheetIntervalTree = new IntervalTree<RowTracker>(Integer.MAX_VALUE);
    private final int _maxRowLimit;
    private final int _maxColLimit;
    private final SBook _book;
    
    SheetTracker(SBook book, int maxRowLimit, int maxColLimit) {
        this._maxRowLimit = maxRowLimit;
        this._maxColLimit = maxColLimit;
        this._book = book;
    }

    /**
     * Inserts an Interval of RowTrackers with the referencing sheet indices as low and high.
     * Referencing sheets index ranges are formed by low = referencing
     * sheet start index, high = referencing sheet last index
     */
    Interval<Ref> insertRef(Ref ref) {
        final int[] lowhigh;
        // A wrapped ref is unwrapped first, so the tracker never stores a wrapper around another
        // wrapper.
        if (ref instanceof AdjustableRef) {
            ref = ((AdjustableRef) ref).getInner();
        }
        lowhigh = prepareSheetLowHigh(ref);
        // Null means the first sheet could not be resolved, and such a ref is not tracked at all.
        if (lowhigh == null) {
            return null;
        }

        final Interval<RowTracker> interval = new Interval<RowTracker>(lowhigh[0], lowhigh[1],
                new RowTracker(_maxRowLimit, _maxColLimit));
        // The ref is wrapped with the interval the tree returns, not the one built above, and that
        // interval's RowTracker is used. The stored ref then reads its sheet indices from the
        // interval that later adjustments change.
        final Interval<RowTracker> intv = _sheetIntervalTree.insertInterval(interval, null);
        final RowTracker rowTracker = intv.getPayload();
        return rowTracker.insertRef(new AdjustableRef(intv, ref));
    }

    /**
     * Seeks the matching RowTracker of the ref's sheet range and deletes the Ref from it;
     * removes the RowTracker interval when it becomes empty
     */
    Interval<Ref> deleteRef(Ref ref) {
        // Resolves the sheet range the same way insertRef does. If the sheets no longer resolve,
        // nothing is found and null is returned.
        final Interval<RowTracker> intv = searchRowTracker(ref);
        if (intv == null) {
            return null;
        }

        final RowTracker rowTracker = intv.getPayload();
        final Interval<Ref> refIntv = rowTracker.deleteRef(ref); //rowTracker may be empty
        // An empty RowTracker is dropped so its interval stops appearing in overlaps and
        // adjustments, and isEmpty() can become true.
        if (rowTracker.isEmpty()) {
            _sheetIntervalTree.deleteInterval(intv, null);
        }
        return refIntv;
    }

    /**
     * Returns the stored interval for an equal ref, or null when the sheet range does not resolve
     * or has no tracker.
     */
    Interval<Ref> searchRef(Ref ref){
        final Interval<RowTracker> intv = searchRowTracker(ref);
        if (intv == null) {
            return null;
        }

        final RowTracker rowTracker = intv.getPayload();
        return rowTracker.searchRef(ref);
    }

    /**
     * Seeks overlapped RowTrackers from the Interval Tree based on a referencing sheet index range,
     * then collects the overlapping Refs of each RowTracker
     */
    Collection<Interval<Ref>> overlaps(Ref ref) {
        final int[] lowhigh;
        // A book-level ref covers every sheet, so the full range 0 to Integer.MAX_VALUE is
        // searched without resolving sheet names.
        if (ref.getType() == Ref.RefType.BOOK) {
            lowhigh = new int[]{0, Integer.MAX_VALUE};
        } else { //other ref types
            lowhigh = prepareSheetLowHigh(ref);
        }
        if (lowhigh == null) {
            return null;
        }
        
        final Interval<RowTracker> interval =
            new Interval<RowTracker>(lowhigh[0], lowhigh[1], null);
        final Collection<Interval<RowTracker>> intervals = _sheetIntervalTree.overlaps(interval);
        // A set keeps each ref interval once, in encounter order, even if several trackers return
        // it.
        LinkedHashSet<Interval<Ref>> results = new LinkedHashSet<Interval<Ref>>();
        for (Interval<RowTracker> intv : intervals) {
            final RowTracker rowTracker = intv.getPayload();
            results.addAll(rowTracker.overlaps(ref));
        }
        return results;
    }

    boolean isEmpty() {
        return _sheetIntervalTree.isEmpty();
    }

    /**
     * Resolves the ref's sheets to a {low, high} sheet index pair, or null if the first sheet
     * cannot be resolved
     */
    private int[] prepareSheetLowHigh(final Ref ref) {
        // Wrapped refs take their indices from their interval. Otherwise a negative index means it
        // is not set, and the sheet is looked up by name in the book.
        final int low = (ref instanceof AdjustableRef) ? ref.getSheetIndex()
                : (ref.getSheetIndex() < 0) ? _book.getSheetIndex(ref.getSheetName())
                        : ref.getSheetIndex();
        if (low < 0) {
            return null;
        }
        // Example: with sheets S0, S1, S2, a ref from S0 to S2 gives {0, 2}. A ref on S1 whose
        // last sheet name does not resolve gives {1, 1}.
        final int high =
            (ref instanceof AdjustableRef) ? ref.getLastSheetIndex() : _book.getSheetIndex(ref
                    .getLastSheetName());
        return new int[] { low, (high < 0) ? low : high }; //single sheet if high N/A
    }

    
    /**
     * This probe has the same range insertRef would build. Its fresh RowTracker payload is never
     * stored.
     */
    Interval<RowTracker> searchRowTracker(Ref ref) {
        final int[] lowhigh = prepareSheetLowHigh(ref);
        if (lowhigh == null) {
            return null;
        }

        final Interval<RowTracker> interval = new Interval<RowTracker>(lowhigh[0],
                lowhigh[1], new RowTracker(_maxRowLimit, _maxColLimit));
        return _sheetIntervalTree.searchInterval(interval);
    }

    /**
     * Adjusts the referenced indices of affected refs when sheets are inserted or deleted.
     */
    void adjustSheetIndex(int index, int size) { //affected intervals
        // Only intervals reaching index or beyond can shift. Intervals that end before index stay
        // in the tree untouched.
        final Collection<Interval<RowTracker>> results = _sheetIntervalTree
                .overlaps(new Interval<RowTracker>(index, Integer.MAX_VALUE, null));
        final List<RowTracker> payloads = new ArrayList<RowTracker>(results.size());

        //delete the affected branch first before updating
        for (Interval<RowTracker> intv : results) {
            // Payloads are kept in the same order as results, and the reattach loop pairs them
            // back by position.
            payloads.add(intv.getPayload());
            _sheetIntervalTree.deleteInterval(intv, null); // to prevent inconsistency in tree structure
        }
        //its not good to do the following altering in iteration since the interval tree is inconsistent
        final Set<Interval<RowTracker>> skip = new HashSet<Interval<RowTracker>>();
        for (Interval<RowTracker> intv : results) {
            int high = intv.getHigh();
            high += size;
            // If the shifted high falls below index, the interval ends in the deleted sheets: one
            // that starts there too is left out of the tree with its payload, and its refs are no
            // longer tracked; one that starts before index shrinks to end at index - 1.
            if (high < index) {
                if (intv.getLow() >= index) {
                    skip.add(intv);
                    continue;
                }
                high = index - 1;
            }
            if (size > 0 && high < 0) { //integer over the limit
                high = Integer.MAX_VALUE;
            }
            intv.setHigh(high);

            final int low = intv.getLow();
            // Only a low at or after index moves. An interval that starts before index changes
            // only at its high end. Example: inserting with index 2 and size 1 turns [2,5] into
            // [3,6] and [0,3] into [0,4].
            if (low >= index) {
                int lowUpdated = low + size;
                if (size > 0 && lowUpdated < 0) { //integer over the limit
                    // An overflowing low drops the interval, the same as any other skipped one.
                    skip.add(intv);
                    continue;
                }
                // Example: deleting with index 2 and size -3 turns [4,6] into low 1, clamped to 2,
                // and high 3, giving [2,3].
                if (lowUpdated < index) {
                    lowUpdated = index;
                }
                intv.setLow(lowUpdated);
            }
        }
        final Iterator<RowTracker> it = payloads.iterator();
        //reattach the affected branch back
        for (Interval<RowTracker> intv : results) {
            // The iterator also advances for skipped intervals, so payloads stay aligned with
            // results. This relies on results iterating in the same order on each pass.
            final RowTracker payload = it.next();
            if (skip.contains(intv)) {
                continue;
            }
            intv.setPayload(payload);
            _sheetIntervalTree.insertInterval(intv, null);
        }
    }

    /**
     * Adjusts the referenced indices of affected refs when a sheet is moved.
     */
    void moveSheetIndex(int oldIndex, int newIndex) {
        if (oldIndex == newIndex) {
            return;
        }
        // Moving a sheet forward shifts the sheets in between back by one. Moving it back shifts
        // them forward by one.
        final int offset = oldIndex < newIndex ? -1 : 1;
        final int low = oldIndex < newIndex ? oldIndex : newIndex;
        final int high = oldIndex < newIndex ? newIndex : oldIndex;
        final Collection<Interval<RowTracker>> results = _sheetIntervalTree
                .overlaps(new Interval<RowTracker>(low, high, null));
        
        final List<RowTracker> payloads = new ArrayList<RowTracker>(results.size());
        for (Interval<RowTracker> intv : results) {
            payloads.add(intv.getPayload());
            _sheetIntervalTree.deleteInterval(intv, null); //remove the affected intervals
        }

        // Every branch reads the original low0 and high0, so a second set never builds on the
        // first.
        for (Interval<RowTracker> intv : results) { //update referencing/referenced sheet indices
            final int low0 = intv.getLow();
            final int high0 = intv.getHigh();
            // Example: moving sheet 1 to 3 turns [1,1] into [3,3] and [2,3] into [1,2], and leaves
            // [1,4] unchanged.
            if (low0 == oldIndex) {
                if (low0 == high0) {
                    intv.setLow(newIndex);
                    intv.setHigh(newIndex);
                } else if (newIndex >= high0) {
                    intv.setLow(low0 + offset);
                    intv.setHigh(high0 + offset);
                }
            } else if (low0 >= low) {
                intv.setLow(low0 + offset);
            }

            if (high0 == oldIndex) {
                if (low0 != high0 && newIndex <= low0){
                    intv.setLow(low0 + offset);
                }
            } else if (high0 <= high) {
                intv.setHigh(high0 + offset);
            }
        }

        final Iterator<RowTracker> it = payloads.iterator();
        //reattach the affected branch back
        for (Interval<RowTracker> intv : results) {
            final RowTracker payload = it.next();
            intv.setPayload(payload);
            _sheetIntervalTree.insertInterval(intv, null);
        }
    }

    @Override
    public String toString() {
        // Asking for everything contained in the full index range lists every interval in the
        // tree.
        final Collection<Interval<RowTracker>> results = _sheetIntervalTree
                .contained(new Interval<RowTracker>(0, Integer.MAX_VALUE, null));
        return results.toString();
    }

    /**
     * A ref wrapper whose sheet indices come from a shared tree interval. Shifting that interval
     * moves every ref stored under it at once, and all other values read through to the inner ref.
     */
    private static class AdjustableRef implements Ref, Serializable  {
        private static final long serialVersionUID = -7386446308287331432L;
        protected Ref _inner;
        private Interval<RowTracker> _interval;
        
        AdjustableRef(Interval<RowTracker> interval, Ref inner) {
            _interval = interval;
            _inner = inner;
        }
        
        @Override
        public RefType getType() {
            return _inner.getType();
        }
        
        @Override
        public String getBookName() {
            return _inner.getBookName();
        }
        @Override
        public String getSheetName() {
            return _inner.getSheetName();
        }
        @Override
        public String getLastSheetName() {
            return _inner.getLastSheetName();
        }
        @Override
        public int getRow() {
            return _inner.getRow();
        }
        @Override
        public int getColumn() {
            return _inner.getColumn();
        }
        @Override
        public int getLastRow() {
            return _inner.getLastRow();
        }
        @Override
        public int getLastColumn() {
            return _inner.getLastColumn();
        }
        @Override
        public int getSheetIndex() {
            return _interval.getLow();
        }
        @Override
        public int getLastSheetIndex() {
            return _interval.getHigh();
        }
        
        Ref getInner() {
            return _inner;
        }
        
        @Override
        public String toString() {
            return "AdjustableRef(" + getSheetIndex() + ":" + getLastSheetIndex() + ")" + _inner.toString();
        }
        
        /**
         * Hash and equality follow the inner ref, so a wrapper compares equal to the plain ref it
         * wraps.
         */
        @Override
        public int hashCode() {
            return _inner.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            return _inner.equals(other);
        }
    }
}
