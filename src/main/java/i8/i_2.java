package i8;

import java.util.Iterator;

/**
 * Each element is mapped through b only when next() is called; results are never stored, so
 * walking again recomputes them.
 */
public final class i_2<T, R> implements d_2<R> {
    public final d_2<T> a;
    public final b8.b_2<T, R> b;

    public i_2(d_2<? extends T> source, b8.b_2<? super T, ? extends R> transformer) {
        this.a = (d_2<T>) source;
        this.b = (b8.b_2<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {

        final class TransformingIterator implements Iterator<R>, d8.a_2 {
            public final Iterator<T> iterator = i_2.this.a.iterator();

            @Override
            public final R next() {
                return i_2.this.b.e(this.iterator.next());
            }

            @Override
            public final boolean hasNext() {
                // hasNext never invokes b.
                return this.iterator.hasNext();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformingIterator();
    }
}
