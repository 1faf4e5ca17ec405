/*
 * OCPI location provider fixed to one server's locations URL and token.
 */
package ocpi;

public class EcoMovementProvider extends OcpiLocationProvider {
    public EcoMovementProvider() {
        super("https://ocpi.eco-movement.example/ocpi/2.2/locations/", "YOUR_ECOMOVEMENT_TOKEN");
    }
}
