/*
 * Static helpers over Kotlin sequences. toList asks the sequence for one iterator and copies every
 * element into a list, in order.
 */
package app.support.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class Sequences {
    /**
     * Drains the whole sequence first, so it never returns on an endless one.
     */
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        Iterator iterator = sequence.iterator();

        ArrayList arrayList = new ArrayList();
        while (true) {
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                arrayList.add(obj);
            }
            // Callers should treat the result as read-only, because optimizeReadOnlyList may hand
            // back a different list object than the one filled here.
            return CollectionsKt.optimizeReadOnlyList(arrayList);
        }
    }
}
