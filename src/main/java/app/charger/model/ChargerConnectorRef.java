/*
 * Immutable pair of ids, unit first and connector second, that ChargerConnectorQueryDaoImpl.insert
 * writes as one link row.
 */
package app.charger.model;

/**
 * One row of charger_unit_connector_join: links a charger unit to one of its connectors.
 */
public final class ChargerConnectorRef {

    public final long chargerUnitId;
    public final long chargerConnectorId;

    public ChargerConnectorRef(long chargerUnitId, long chargerConnectorId) {
        this.chargerUnitId = chargerUnitId;
        this.chargerConnectorId = chargerConnectorId;
    }
}
