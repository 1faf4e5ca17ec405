// Stands in for Play Billing's internal immutable list (obfuscated e2.j_2).
package e2;

import java.util.AbstractList;

public class j_2 extends AbstractList<Object> {
    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
