package tuples;

import java.util.Objects;

/**
 * Immutable 3-tuple. Its values are read as first/second/third and, in some callers, as a/b/c.
 */
public final class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;
    public final A a;
    public final B b;
    public final C c;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.a = first;
        this.b = second;
        this.c = third;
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
