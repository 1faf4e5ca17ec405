/*
 * A lazy mapping sequence. Each iterator() call opens a new iterator on the source and wraps it.
 * hasNext passes straight through to the source, and next applies the transformer to each element
 * one at a time. Any exception the transformer throws reaches the caller of next, and the source
 * element taken on that call is lost.
 */
package app.support.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Each element is mapped through transformer only when next() is called; results are never stored, so
 * walking again recomputes them.
 */
public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> source, Function1<? super T, ? extends R> transformer) {
        this.sequence = (Sequence<T>) source;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {

        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            /**
             * The source iterator is created once for each TransformingIterator, so separate walks
             * do not share their position.
             */
            public final Iterator<T> iterator = TransformingSequence.this.sequence.iterator();

            @Override
            public final R next() {
                // Calling next with no element left fails inside the source iterator, before the
                // transformer is called.
                return TransformingSequence.this.transformer.invoke(this.iterator.next());
            }

            @Override
            public final boolean hasNext() {
                // hasNext never invokes transformer.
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
