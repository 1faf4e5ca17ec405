package i8;

import java.util.Iterator;

/**
 * Sequence that skips the first b elements of a, lazily, once iteration starts.
 */
public final class b_2<T> implements d_2<T>, c_2<T> {
    public final int b;
    public final d_2<T> a;

    public b_2(d_2<? extends T> sequence, int count) {
        v.d_2.i(sequence, "sequence");
        this.a = (d_2<T>) sequence;
        this.b = count;
        // A negative count is rejected; zero skips nothing.
        if (!(count >= 0)) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + ".").toString());
        }
    }

    /**
     * Stacked drops merge into one: dropping 2 more from a drop of 3 gives a single drop of 5 on
     * the same source.
     */
    @Override
    public final d_2<T> a(int n) {
        int total = this.b + n;
        // a negative sum means the count overflowed, so wrap instead of merging
        return total < 0 ? new b_2<>(this, n) : new b_2<>(this.a, total);
    }

    @Override
    public final Iterator<T> iterator() {
        final class DroppingIterator implements Iterator<T>, d8.a_2 {
            public final Iterator<T> iterator;
            public int left;

            {
                this.iterator = b_2.this.a.iterator();
                this.left = b_2.this.b;
            }

            public final void drop() {
                // Stops early if the source runs out, leaving hasNext false; once left reaches 0,
                // this loop does nothing.
                while (this.left > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.left--;
                }
            }

            @Override
            public final boolean hasNext() {
                drop();
                return this.iterator.hasNext();
            }

            @Override
            public final T next() {
                drop();
                return this.iterator.next();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new DroppingIterator();
    }
}
