/*
 * Checks IntervalTree on string payloads: inserting keeps one interval per pair of bounds, overlap
 * and containment queries treat bounds as closed, lookup needs exact bounds, and deletion removes
 * the stored instance until the tree is empty.
 */
package io.ixdano.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IntervalTreeTest {

	/**
	 * Collecting into a set makes the assertions ignore result order.
	 */
	private static Set<String> payloads(Iterable<Interval<String>> intervals) {
		Set<String> payloads = new HashSet<String>();
		intervals.forEach(i -> payloads.add(i.getPayload()));
		return payloads;
	}

	@Test
	void keepsOneIntervalPerBoundsAndFindsOverlapsOnClosedBounds() {
		IntervalTree<String> tree = new IntervalTree<String>(100);
		Interval<String> first = new Interval<String>(10, 20, "a");
		assertSame(first, tree.insertInterval(first, null));
		assertSame(first, tree.insertInterval(new Interval<String>(10, 20, "again"), null));
		tree.insertInterval(new Interval<String>(0, 9, "low"), null);
		tree.insertInterval(new Interval<String>(21, 30, "high"), null);
		tree.insertInterval(new Interval.InfiniteInterval<String>(100, "all"), null);
		tree.insertInterval(new Interval<String>(99, 100, "edge"), null);

		// The query 9 to 10 touches "low" at 9 and "a" at 10, which shows both ends count. The
		// infinite interval "all" matches every overlap query here.
		assertEquals(Set.of("a", "low", "all"), payloads(tree.overlaps(new Interval<String>(9, 10, null))));
		assertEquals(Set.of("a", "high", "all"), payloads(tree.overlaps(new Interval<String>(20, 21, null))));
		assertEquals(Set.of("edge", "all"), payloads(tree.overlaps(new Interval<String>(100, 100, null))));
		// Only intervals lying wholly inside 10 to 30 count. "low" is left out, and so is "all",
		// which is infinite.
		assertEquals(Set.of("a", "high"), payloads(tree.contained(new Interval<String>(10, 30, null))));
		assertSame(first, tree.searchInterval(new Interval<String>(10, 20, null)));
		assertNull(tree.searchInterval(new Interval<String>(10, 21, null)));
		// Two intervals with equal bounds and payload are not equal, so equals compares identity.
		assertFalse(new Interval<String>(1, 1, "x").equals(new Interval<String>(1, 1, "x")));
	}

	@Test
	void deletesTheStoredIntervalUntilEmpty() {
		IntervalTree<String> tree = new IntervalTree<String>(Integer.MAX_VALUE);
		Interval<String> stored = tree.insertInterval(new Interval<String>(3, Integer.MAX_VALUE, "x"), null);
		assertNull(tree.deleteInterval(new Interval<String>(3, 4, null), null));
		assertSame(stored, tree.deleteInterval(new Interval<String>(3, Integer.MAX_VALUE, null), null));
		assertTrue(tree.isEmpty());
		assertTrue(tree.overlaps(new Interval<String>(0, Integer.MAX_VALUE, null)).isEmpty());
	}
}
