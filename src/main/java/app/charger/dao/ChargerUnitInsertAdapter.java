/*
 * Supplies the INSERT OR REPLACE statement for charger_units and binds a ChargerUnitEntity to it,
 * for use by ChargerUnitDaoImpl.insert.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerUnitEntity;

public final class ChargerUnitInsertAdapter extends EntityInsertionAdapter<Object> {
    public ChargerUnitInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so an unsaved entity with id 0 is not
        // stored under key 0; OR REPLACE makes a nonzero id that already exists overwrite that
        // row.
        return "INSERT OR REPLACE INTO `charger_units` (`id`,`cpoId`,`status`,`operator`,`helpline`,`manufacturer`,`taxiOnly`,`overrideStatus`,`offersContactless`,`acceptsCards`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object object) {
        final ChargerUnitEntity entity = (ChargerUnitEntity) object;
        // Positions 1 to 10 must follow the column order in createQuery(); adding a column means updating
        // both.
        statement.bindLong(1, entity.id);
        // bindString does not accept null, so each nullable text field binds NULL explicitly when
        // it is null.
        if (entity.cpoId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.cpoId);
        }
        if (entity.status == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.status);
        }
        if (entity.operator == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.operator);
        }
        if (entity.helpline == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.helpline);
        }
        if (entity.manufacturer == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.manufacturer);
        }
        final int _tmp;
        // Booleans go in as 1 or 0; the readers in ChargerUnitDaoImpl and ChargePointUnitDaoImpl
        // treat any non-zero value as true.
        _tmp = entity.taxiOnly ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.overrideStatus ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.offersContactless ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.acceptsCards ? 1 : 0;
        statement.bindLong(10, _tmp_3);
    }
}
