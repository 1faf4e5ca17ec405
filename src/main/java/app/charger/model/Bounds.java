/*
 * Immutable pair of long values holding a lower and an upper limit.
 */
package app.charger.model;

public final class Bounds {

    public final long lower;
    public final long upper;

    public Bounds(long lower, long upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
