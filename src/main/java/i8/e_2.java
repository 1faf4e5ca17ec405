package i8;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class e_2 extends g_2 {
    /**
     * Drains the whole sequence first, so it never returns on an endless one.
     */
    public static final <T> List<T> j0(d_2<? extends T> sequence) {
        Iterator iterator = sequence.iterator();

        ArrayList arrayList = new ArrayList();
        while (true) {
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                arrayList.add(obj);
            }
            return CollectionsKt.optimizeReadOnlyList(arrayList);
        }
    }
}
