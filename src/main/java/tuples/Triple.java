/*
 * Holds three values of independent types. equals compares each pair with Objects.equals, so null
 * matches null, and hashCode hashes the same three fields in order, which keeps the hashes of
 * equal triples equal. Type arguments play no part in equality.
 */
package tuples;

import java.util.Objects;

/**
 * Immutable 3-tuple, read as first/second/third.
 */
public final class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Triple)) return false;
        Triple<?, ?, ?> t = (Triple<?, ?, ?>) o;
        return Objects.equals(first, t.first) && Objects.equals(second, t.second) && Objects.equals(third, t.third);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(first, second, third);
    }
}
