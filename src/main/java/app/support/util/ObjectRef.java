/*
 * Mutable box for one value; toString prints the value, or "null" when unset.
 */
package app.support.util;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {
    public T element;

    @Override
    public final String toString() {
        return String.valueOf(this.element);
    }
}
