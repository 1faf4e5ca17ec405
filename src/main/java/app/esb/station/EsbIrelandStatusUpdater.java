/*
 * Status updater that only passes the region code "ie" to its base class.
 */
package app.esb.station;

public final class EsbIrelandStatusUpdater extends EsbStatusUpdater {
    public EsbIrelandStatusUpdater() {
        super("ie");
    }
}
