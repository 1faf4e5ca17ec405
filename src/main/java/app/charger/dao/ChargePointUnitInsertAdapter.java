/*
 * Gives Room the INSERT OR REPLACE statement for one charge point to charger unit link and binds a
 * LongPair to it: first becomes chargePointId and second becomes chargerUnitId.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.LongPair;

public final class ChargePointUnitInsertAdapter extends EntityInsertionAdapter<Object> {
    public ChargePointUnitInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `charge_point_units_join` (`chargePointId`,`chargerUnitId`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object object) {
        final LongPair entity = (LongPair) object;
        statement.bindLong(1, entity.first);
        statement.bindLong(2, entity.second);
    }
}
