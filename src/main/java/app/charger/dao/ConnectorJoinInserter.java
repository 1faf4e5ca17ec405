package app.charger.dao;

import app.charger.model.ChargerConnectorRef;

/**
 * Writes one link row per ChargerConnectorRef. A conflicting existing row is replaced instead of
 * failing. Parameter 1 is the unit id and parameter 2 is the connector id.
 */
public final class ConnectorJoinInserter extends y0.f_2 {
    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `charger_unit_connector_join` (`chargerUnitId`,`chargerConnectorId`) VALUES (?,?)";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        final ChargerConnectorRef chargerConnectorRef = (ChargerConnectorRef)o;
        supportSqliteStatement.y(1, chargerConnectorRef.chargerUnitId);
        supportSqliteStatement.y(2, chargerConnectorRef.chargerConnectorId);
    }

    public ConnectorJoinInserter(final y0.s_2 database) {
        super(database);
    }
}
