/*
 * Value implementation for RouteTileVersionsResponse that stores the version list and bases
 * toString, equals and hashCode on it alone. The constructor rejects a null list, so every
 * instance holds one.
 */
package app.zenlatro.versions;

import java.util.List;

public abstract class AutoValueRouteTileVersionsResponse extends RouteTileVersionsResponse {
    public final List<String> availableVersions;

    @java.lang.Override
    public final String toString() {
        return "RouteTileVersionsResponse{"
                + "availableVersions=" + availableVersions
                + "}";
    }

    /**
     * Stores the given list reference itself, so changes made through it later show up in this
     * object.
     */
    public AutoValueRouteTileVersionsResponse(
            List<String> availableVersions) {
        if (availableVersions == null) {
            throw new NullPointerException("Null availableVersions");
        }
        this.availableVersions = availableVersions;
    }

    @java.lang.Override
    public final List<String> getAvailableVersions() {
        return availableVersions;
    }

    @java.lang.Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any RouteTileVersionsResponse, not just this class, and compares lists with
        // List.equals, so order matters: [a, b] differs from [b, a].
        if (o instanceof RouteTileVersionsResponse) {
            RouteTileVersionsResponse that = (RouteTileVersionsResponse) o;
            return this.availableVersions.equals(that.getAvailableVersions());
        }
        return false;
    }

    @java.lang.Override
    public final int hashCode() {
        // Computes 1 times 1000003, XORed with the list hash. The result depends only on the list,
        // matching equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.availableVersions.hashCode();
        return h$;
    }
}
