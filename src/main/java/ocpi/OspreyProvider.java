/*
 * Binds OcpiLocationProvider to one network's locations URL and token.
 */
package ocpi;

public final class OspreyProvider extends OcpiLocationProvider {
    public OspreyProvider() {
        super("https://ocpi.osprey.example/ocpi/2.2/locations/", "YOUR_OSPREY_TOKEN");
    }
}
