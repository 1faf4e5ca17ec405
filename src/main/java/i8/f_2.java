package i8;

import java.util.Iterator;

/**
 * iterator() always returns the same instance, so only one walk sees elements.
 */
public final class f_2 implements d_2<Object> {
    public final Iterator a;

    public f_2(Iterator iterator) {
        this.a = iterator;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.a;
    }
}
