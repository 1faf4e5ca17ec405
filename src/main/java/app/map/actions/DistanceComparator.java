package app.map.actions;

import tuples.Triple;

import java.util.Comparator;

/**
 * Orders Triples by their Double second element, ascending; a null second element throws
 * NullPointerException.
 */
public final class DistanceComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Triple triple = (Triple) obj;
        Triple triple2 = (Triple) obj2;
        return ((Double) triple.second).compareTo((Double) triple2.second);
    }
}
