/*
 * Distance units, each with a display label and a factor in kilometres per unit, so 1 mile is
 * 1.609344 km.
 */
package charger.model;

public enum DistanceUnit {

    MILES("miles", 1.609344),
    KM("Km", 1);

    public String label;
    public double factor;

    DistanceUnit(String label, double factor) {
        this.label = label;
        this.factor = factor;
    }

    @Override
    public final String toString() {
        return label;
    }

}
