// Stands in for Joda-Time's Chronology under the name the code uses; hands on to org.joda.time.Chronology.
package chrono;

import org.joda.time.DateTimeField;
import org.joda.time.chrono.ISOChronology;

public class Chronology {
    public final org.joda.time.Chronology base;

    public Chronology(org.joda.time.Chronology base) {
        this.base = base;
    }

    public static Chronology iso() {
        return new Chronology(ISOChronology.getInstance());
    }

    /**
     * The scalar is fixed at 1, so the duration is added once.
     */
    public final long add(long instant, long duration) {
        return base.add(instant, duration, 1);
    }

    public final DateTimeField dayOfMonth() {
        return base.dayOfMonth();
    }

    public final DateTimeField hourOfDay() {
        return base.hourOfDay();
    }

    public final DateTimeField minuteOfHour() {
        return base.minuteOfHour();
    }
}
