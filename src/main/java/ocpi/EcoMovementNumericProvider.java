/*
 * Variant of EcoMovementProvider that sends only the digits of a location id.
 */
package ocpi;

/**
 * The same server as EcoMovementProvider, for a network whose locations it numbers: only the
 * digits of the location are sent.
 */
public final class EcoMovementNumericProvider extends EcoMovementProvider {
    @Override
    public final String locationId(String ocpiLocation) {
        // Removes every non-digit, so "NL*ECO*12345" becomes "12345".
        return ocpiLocation.replaceAll("\\D", "");
    }
}
