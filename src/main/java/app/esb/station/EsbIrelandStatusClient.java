/*
 * Status updater that only passes the region code "ni" to its base class.
 */
package app.esb.station;

public final class EsbIrelandStatusClient extends EsbStatusUpdater {
    public EsbIrelandStatusClient() {
        super("ni");
    }
}
