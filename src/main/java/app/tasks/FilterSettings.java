/*
 * A mutable holder read by DataRepository.filterChargers, which compares both minimums with >= and
 * checks contactless only when requireFeature is true.
 */
package app.tasks;

/**
 * The user's charger filter: highest connector power, number of units and whether contactless
 * payment is required. The defaults let every charger through.
 */
public final class FilterSettings {

    public int minPowerKw;
    public int minConnectors;
    public boolean requireFeature;
}
