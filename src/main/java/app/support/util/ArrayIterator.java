/*
 * Walks a fixed array from position 0 to its end as a read-only iterator; index is the position of
 * the next element to return, starting at 0.
 */
package app.support.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {

    public final T[] array;

    public int index;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final T next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // array[index++] has already incremented index before the access fails, so this puts
            // it back to array.length and hasNext keeps returning false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
