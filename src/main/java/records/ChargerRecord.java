/*
 * Flat, mutable row of ids, counts, flags and a coordinate with no behaviour; callers fill and
 * read the fields directly.
 */
package records;

/**
 * One row of the charger summary ("Master List"): a charger's connector with the facts the
 * filters need.
 */
public final class ChargerRecord {
    public long chargerId;
    public long pointId;
    public String unitCpoId;
    public long operatorId;
    public long connectorTypeId;
    public long compatibleConnectors;
    public int powerKw;
    public int featureFlag;
    public int taxiOnly;
    public double latitude;
    public double longitude;
}
