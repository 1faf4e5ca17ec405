// Stands in for Joda-Time's PeriodType under its obfuscated name (d9.q_2), with the duration field
// types the code reads (l weeks, p seconds, q millis); b reads one field of a period, 0 if unsupported.
package d9;

import org.joda.time.DurationFieldType;
import org.joda.time.PeriodType;

public class q_2 {
    public static final DurationFieldType l = DurationFieldType.weeks();
    public static final DurationFieldType p = DurationFieldType.seconds();
    public static final DurationFieldType q = DurationFieldType.millis();

    public final PeriodType base;

    public q_2(PeriodType base) {
        this.base = base;
    }

    public final int b(p_2 period, DurationFieldType type) {
        return base.isSupported(type) ? period.base.get(type) : 0;
    }
}
