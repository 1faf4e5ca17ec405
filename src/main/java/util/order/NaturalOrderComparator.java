/*
 * Compares Comparable values by their own compareTo. reversed returns the shared reverse-order
 * singleton rather than a wrapping comparator.
 */
package util.order;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
	public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

	@Override
	public final int compare(Comparable<Object> a, Comparable<Object> b) {
		return a.compareTo(b);
	}

	@Override
	public final Comparator<Comparable<Object>> reversed() {
		return ReverseOrderComparator.INSTANCE;
	}
}
