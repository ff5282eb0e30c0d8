package io.ixdano.util;

import java.io.Serializable;

/**
 * A closed range of indices, low to high, that carries a payload. Two intervals are equal only when
 * they are the same object: trackers keep intervals in hash sets while their bounds change, and two
 * different intervals of equal bounds must stay apart.
 */
public class Interval<T> implements Serializable {

	private static final long serialVersionUID = 3212427394614563123L;

	/**
	 * Bounds may change. An interval stored in an IntervalTree stays under the key and node of its
	 * bounds at insertion, so take it out before changing them and insert it again afterwards.
	 */
	private int _low;
	private int _high;
	private T _payload;

	public Interval(int low, int high, T payload) {
		_low = low;
		_high = high;
		_payload = payload;
	}

	public int getLow() {
		return _low;
	}

	public void setLow(int low) {
		_low = low;
	}

	public int getHigh() {
		return _high;
	}

	public void setHigh(int high) {
		_high = high;
	}

	public T getPayload() {
		return _payload;
	}

	public void setPayload(T payload) {
		_payload = payload;
	}

	@Override
	public String toString() {
		return "[" + _low + "," + _high + "]" + _payload;
	}

	/**
	 * An interval over the whole index range, 0 to max.
	 */
	public static class InfiniteInterval<T> extends Interval<T> {

		private static final long serialVersionUID = -4046387453154330279L;

		/**
		 * Both ends are inclusive, so the interval covers max + 1 indices.
		 */
		public InfiniteInterval(int max, T payload) {
			super(0, max, payload);
		}
	}
}
