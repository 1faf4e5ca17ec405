/*
 * Orders Comparable values in descending order by calling b.compareTo(a). reversed hands back the
 * shared natural-order singleton.
 */
package util.order;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator<Comparable<Object>> {
	public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

	@Override
	public final int compare(Comparable<Object> a, Comparable<Object> b) {
		return b.compareTo(a);
	}

	@Override
	public final Comparator<Comparable<Object>> reversed() {
		return NaturalOrderComparator.INSTANCE;
	}
}
