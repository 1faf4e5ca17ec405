/*
 * Binds OcpiLocationProvider to one roaming hub's locations URL and token.
 */
package ocpi;

public final class OcpiProvider extends OcpiLocationProvider {
    public OcpiProvider() {
        super("https://ocpi.roaming-hub.example/ocpi/2.2/locations/", "YOUR_OCPI_TOKEN");
    }
}
