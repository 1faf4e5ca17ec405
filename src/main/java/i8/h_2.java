package i8;

import java.util.Iterator;

/**
 * Lets a sequence be used where an Iterable is required.
 */
public final class h_2 implements Iterable<Object>, d8.a_2 {
    public final d_2 h;

    public h_2(d_2 sequence) {
        this.h = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.h.iterator();
    }
}
