package io.ixdano.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A centered interval tree over the indices 0 to max. Each node covers a range of indices and keeps
 * the intervals that hold its center; an interval wholly below the center goes to the left child,
 * one wholly above it to the right, so the tree is never deeper than log2(max) and a search only
 * visits the nodes whose ranges can hold an overlapping interval. One interval is kept for each pair
 * of bounds.
 */
public class IntervalTree<T> implements Serializable {

	private static final long serialVersionUID = -2815106262460958251L;

	private final Node<T> _root;
	private int _size;

	/**
	 * Both ends are inclusive. The root covers 0 to max.
	 */
	public IntervalTree(int max) {
		_root = new Node<T>(0, max);
	}

	/**
	 * Stores the interval unless one of the same bounds is stored already.
	 * @param payload when not null, the payload the stored interval is given
	 * @return the interval stored for these bounds
	 */
	public Interval<T> insertInterval(Interval<T> interval, T payload) {
		// With create set, the missing nodes are built on the way down, so a node is always
		// returned here.
		Map<Long, Interval<T>> intervals = findNode(interval, true)._intervals;
		Interval<T> stored = intervals.get(key(interval));
		if (stored == null) {
			intervals.put(key(interval), stored = interval);
			// The size counts distinct pairs of bounds. Inserting equal bounds again leaves it
			// unchanged.
			_size++;
		}
		if (payload != null) {
			stored.setPayload(payload);
		}
		return stored;
	}

	/**
	 * Removes the interval stored for the bounds of the given one.
	 * @param payload when not null, the payload the stored interval must carry to be removed
	 * @return the removed interval, or null
	 */
	public Interval<T> deleteInterval(Interval<T> interval, T payload) {
		Node<T> node = findNode(interval, false);
		Interval<T> stored = node == null ? null : node._intervals.get(key(interval));
		// The payload is compared by identity, not with equals.
		if (stored == null || (payload != null && payload != stored.getPayload())) {
			return null;
		}
		node._intervals.remove(key(interval));
		_size--;
		return stored;
	}

	/**
	 * @return the interval stored for the bounds of the given one, or null
	 */
	public Interval<T> searchInterval(Interval<T> interval) {
		Node<T> node = findNode(interval, false);
		return node == null ? null : node._intervals.get(key(interval));
	}

	/**
	 * @return the stored intervals that share at least one index with the given one
	 */
	public Collection<Interval<T>> overlaps(Interval<T> interval) {
		List<Interval<T>> results = new ArrayList<Interval<T>>();
		collect(_root, interval, false, results);
		return results;
	}

	/**
	 * @return the stored intervals that lie within the given one
	 */
	public Collection<Interval<T>> contained(Interval<T> interval) {
		List<Interval<T>> results = new ArrayList<Interval<T>>();
		collect(_root, interval, true, results);
		return results;
	}

	public boolean isEmpty() {
		return _size == 0;
	}

	private static long key(Interval<?> interval) {
		// Low goes in the upper 32 bits and high's 32 bits in the lower half, masked so a negative
		// high cannot spill into low. For low 1 and high 2 the key is 4294967298.
		return ((long) interval.getLow() << 32) | (interval.getHigh() & 0xFFFFFFFFL);
	}

	/**
	 * Walks down to the node that keeps intervals of these bounds. Bounds outside 0 to max stay at
	 * the deepest node whose range they leave.
	 */
	private Node<T> findNode(Interval<T> interval, boolean create) {
		Node<T> node = _root;
		while (node != null) {
			// A node whose from equals its center has no range below it. An interval that ends
			// below the center stays in that node.
			if (interval.getHigh() < node._center && node._from < node._center) {
				if (node._left == null && create) {
					node._left = new Node<T>(node._from, node._center - 1);
				}
				node = node._left;
			} else if (interval.getLow() > node._center && node._center < node._to) {
				if (node._right == null && create) {
					node._right = new Node<T>(node._center + 1, node._to);
				}
				node = node._right;
			} else {
				return node;
			}
		}
		// This is reached only without create, when the child the bounds lead to was never built.
		return null;
	}

	private void collect(Node<T> node, Interval<T> interval, boolean contained, List<Interval<T>> results) {
		if (node == null) {
			return;
		}
		for (Interval<T> stored : node._intervals.values()) {
			// Bounds are closed, so [2,5] and [5,8] overlap.
			if (contained ? interval.getLow() <= stored.getLow() && stored.getHigh() <= interval.getHigh()
					: stored.getLow() <= interval.getHigh() && interval.getLow() <= stored.getHigh()) {
				results.add(stored);
			}
		}
		// Left-child intervals all end below the center, so they can only match a query that
		// reaches below it. The right side works the same way above the center.
		if (interval.getLow() < node._center) {
			collect(node._left, interval, contained, results);
		}
		if (interval.getHigh() > node._center) {
			collect(node._right, interval, contained, results);
		}
	}

	private static class Node<T> implements Serializable {

		private static final long serialVersionUID = 6401361497036458377L;

		private final int _from;
		private final int _to;
		private final int _center;
		private final Map<Long, Interval<T>> _intervals = new LinkedHashMap<Long, Interval<T>>();
		private Node<T> _left;
		private Node<T> _right;

		Node(int from, int to) {
			_from = from;
			_to = to;
			// The sum is taken as a long, so a max near Integer.MAX_VALUE cannot overflow it.
			_center = (int) (((long) from + to) / 2);
		}
	}
}
