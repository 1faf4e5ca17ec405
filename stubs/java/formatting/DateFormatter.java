// Stands in for Joda-Time's DateTimeFormat/DateTimeFormatter under the name the code uses; hands on to them.
package formatting;

import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormatter {
    public final DateTimeFormatter base;

    public DateFormatter(DateTimeFormatter base) {
        this.base = base;
    }

    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(DateTimeFormat.forPattern(pattern));
    }

    public final String format(ReadableInstant instant) {
        return base.print(instant);
    }
}
