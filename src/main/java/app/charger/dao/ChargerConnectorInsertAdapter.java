/*
 * Builds and binds the INSERT OR REPLACE statement that writes a ChargerConnectorEntity as a
 * charger_connectors row, used by ChargerConnectorDaoImpl.insert.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerConnectorEntity;

public final class ChargerConnectorInsertAdapter extends EntityInsertionAdapter<Object> {
    public ChargerConnectorInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so an entity with id 0 is not stored
        // under key 0; any other id replaces the row it conflicts with.
        return "INSERT OR REPLACE INTO `charger_connectors` (`id`,`cpoRef`,`cpoRefOriginal`,`connectionTypeId`,`power`,`energyType`,`opStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object object) {
        final ChargerConnectorEntity entity = (ChargerConnectorEntity) object;
        statement.bindLong(1, entity.id);
        if (entity.cpoRef == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.cpoRef);
        }
        // connectorName is written to position 3, which is the cpoRefOriginal column in the query
        // above.
        if (entity.connectorName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.connectorName);
        }
        // connectionTypeId and power are bound as longs, with no null case.
        statement.bindLong(4, entity.connectionTypeId);
        statement.bindLong(5, entity.power);
        if (entity.energyType == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.energyType);
        }
        if (entity.opStatus == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.opStatus);
        }
    }
}
