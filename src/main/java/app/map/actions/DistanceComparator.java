/*
 * Orders Triple values by their second element, read as a Double, in ascending order.
 */
package app.map.actions;

import tuples.Triple;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Triple left = (Triple) o1;
        Triple right = (Triple) o2;
        return ((Double) left.second).compareTo((Double) right.second);
    }
}
