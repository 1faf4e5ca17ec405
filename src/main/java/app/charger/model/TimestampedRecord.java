/*
 * Record with an id, a sequence number and a creation time in seconds since the epoch.
 */
package app.charger.model;

public final class TimestampedRecord {

    public long id;
    /**
     * The initializer runs for both constructors, so createdAt is always the build time unless
     * reassigned.
     */
    public long createdAt = System.currentTimeMillis() / 1000L;
    public long sequence;

    public TimestampedRecord() {}

    public TimestampedRecord(long seq) {
        this.sequence = seq;
    }
}
