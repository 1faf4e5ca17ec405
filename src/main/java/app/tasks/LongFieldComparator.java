/*
 * Stateless comparator for NewsEntity objects, keyed on their published long. The single INSTANCE
 * can be shared freely; any argument that is not a NewsEntity throws ClassCastException.
 */
package app.tasks;

import app.charger.model.NewsEntity;

import java.util.Comparator;

public final class LongFieldComparator implements Comparator {

    public static final LongFieldComparator INSTANCE = new LongFieldComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        NewsEntity first = (NewsEntity) o1;
        return Long.compare(((NewsEntity) o2).published, first.published); // sort descending, most recently published at the top
    }
}
