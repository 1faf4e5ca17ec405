/*
 * Immutable pair of ids, unit first and tariff second, both set once in the constructor.
 */
package app.charger.model;

/**
 * One row of charger_unit_tariff_join: links a charger unit to a tariff.
 */
public final class TariffJoin {

    public final long chargerUnitId;
    public final long tariffId;

    public TariffJoin(long chargerUnitId, long tariffId) {
        this.chargerUnitId = chargerUnitId;
        this.tariffId = tariffId;
    }
}
