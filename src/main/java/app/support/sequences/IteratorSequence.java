/*
 * Presents an already-made iterator as a sequence; a second walk either continues where the first
 * walk stopped or sees nothing at all.
 */
package app.support.sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * iterator() always returns the same instance, so only one walk sees elements.
 */
public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterator;
    }
}
