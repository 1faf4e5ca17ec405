/*
 * A lazy Kotlin sequence that skips a fixed number of leading elements. The skip happens inside
 * each new iterator, on its first hasNext or next call. Nothing is read from the source while the
 * sequence is being built. Chained drop calls fold into a single skip count on the same source
 * while the sum still fits in an int.
 */
package app.support.sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Sequence that skips the first count elements of sequence, lazily, once iteration starts.
 */
public final class DropSequence<T> implements Sequence<T> {
    public final int count;
    public final Sequence<T> sequence;

    public DropSequence(Sequence<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = (Sequence<T>) sequence;
        this.count = count;
        // A negative count is rejected; zero skips nothing.
        if (!(count >= 0)) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + ".").toString());
        }
    }

    /**
     * Stacked drops merge into one: dropping 2 more from a drop of 3 gives a single drop of 5 on
     * the same source.
     */
    public final Sequence<T> drop(int n) {
        // Example: a drop of Integer.MAX_VALUE followed by drop(1) sums to a negative int, so the
        // code wraps this sequence instead of merging the two counts.
        int total = this.count + n;
        // a negative sum means the count overflowed, so wrap instead of merging
        return total < 0 ? new DropSequence<>(this, n) : new DropSequence<>(this.sequence, total);
    }

    @Override
    public final Iterator<T> iterator() {
        // left holds how many elements this walk still has to skip; it starts at count and only
        // ever goes down.
        final class DroppingIterator implements Iterator<T>, KMappedMarker {
            public final Iterator<T> iterator;
            public int left;

            {
                // Each iterator() call takes a fresh source iterator and a full count, so every
                // walk skips the leading elements again.
                this.iterator = DropSequence.this.sequence.iterator();
                this.left = DropSequence.this.count;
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
                // Skipping on the first hasNext, and not in the constructor, keeps iterator()
                // itself from consuming anything.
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
