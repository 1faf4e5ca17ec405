/*
 * Adapts a sequence to Iterable so it can be used in a for-each loop. Each loop asks the sequence
 * for a new iterator, so whether a second loop repeats the elements depends on that sequence.
 */
package app.support.sequences;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Lets a sequence be used where an Iterable is required.
 */
public final class SequenceIterable implements Iterable<Object>, KMappedMarker {
    public final Sequence sequence;

    public SequenceIterable(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
