// Stands in for Joda-Time's DateTime under the name the code uses; hands on to org.joda.time.DateTime.
package datetime;

import chrono.Chronology;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeUtils;

public class DateTime {
    public final long millis;
    public final Chronology chronology;

    public DateTime() {
        this(DateTimeUtils.currentTimeMillis(), Chronology.iso());
    }

    public DateTime(long millis, Chronology chronology) {
        this.millis = millis;
        this.chronology = chronology;
    }

    public static class Property {
        public final org.joda.time.DateTime.Property base;

        public Property(DateTime instant, DateTimeField field) {
            base = new org.joda.time.DateTime(instant.millis, instant.chronology.base).property(field.getType());
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Property && base.equals(((Property) other).base);
        }

        @Override
        public int hashCode() {
            return base.hashCode();
        }
    }
}
