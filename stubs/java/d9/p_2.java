// Stands in for Joda-Time's Period under its obfuscated name (d9.p_2); hands on to org.joda.time.Period.
// A..F are getDays, getHours, getMinutes, getMonths, getYears; h is its period type.
package d9;

import org.joda.time.Period;

public class p_2 {
    /** Index of the millis field in a standard period type. */
    public static final int j = 7;

    public final Period base;
    public final q_2 h;

    public p_2(o_2 period) {
        base = new Period(period);
        h = new q_2(base.getPeriodType());
    }

    public final int A() {
        return base.getDays();
    }

    public final int B() {
        return base.getHours();
    }

    public final int C() {
        return base.getMinutes();
    }

    public final int D() {
        return base.getMonths();
    }

    public final int F() {
        return base.getYears();
    }
}
