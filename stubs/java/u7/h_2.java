// Stand-in for kotlin.collections.CollectionsKt under its obfuscated name.
package u7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    /** toMutableList(iterable) */
    public static <T> List<T> B0(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }
}
