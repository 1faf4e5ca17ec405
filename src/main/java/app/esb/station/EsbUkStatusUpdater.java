/*
 * Passes the code "uk" to the EsbStatusUpdater constructor and adds nothing more.
 */
package app.esb.station;

public final class EsbUkStatusUpdater extends EsbStatusUpdater {
    public EsbUkStatusUpdater() {
        super("uk");
    }
}
