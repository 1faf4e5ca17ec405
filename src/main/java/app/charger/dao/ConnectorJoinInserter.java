/*
 * Room insertion adapter that writes ChargerConnectorRef links into the
 * charger_unit_connector_join table, one charger unit id and one connector id per row.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerConnectorRef;

public final class ConnectorJoinInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final String createQuery() {
        // OR REPLACE means a pair that conflicts on a key replaces the existing row instead of
        // failing.
        return "INSERT OR REPLACE INTO `charger_unit_connector_join` (`chargerUnitId`,`chargerConnectorId`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // The entity parameter is Object, so anything other than a ChargerConnectorRef fails here
        // with a ClassCastException.
        final ChargerConnectorRef chargerConnectorRef = (ChargerConnectorRef)entity;
        statement.bindLong(1, chargerConnectorRef.chargerUnitId);
        statement.bindLong(2, chargerConnectorRef.chargerConnectorId);
    }

    public ConnectorJoinInserter(final RoomDatabase database) {
        super(database);
    }
}
