// Stand-in for org.joda.time.base.BaseSingleFieldPeriod under its obfuscated name; h is the period
// value.
package e9;

public abstract class h_2 {
    public final int h;

    protected h_2(int value) {
        this.h = value;
    }
}
