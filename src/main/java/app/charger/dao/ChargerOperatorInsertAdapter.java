/*
 * Supplies the INSERT OR REPLACE statement for charger_operators and binds a ChargerOperatorEntity
 * to it, for use by ChargerOperatorDaoImpl.insert.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerOperatorEntity;

public final class ChargerOperatorInsertAdapter extends EntityInsertionAdapter<Object> {
    public ChargerOperatorInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that a zero id is not written as a key; OR
        // REPLACE makes an insert with an existing id overwrite that row.
        return "INSERT OR REPLACE INTO `charger_operators` (`id`,`name`,`shortName`,`safeName`,`web`,`helpline`,`live`,`hasGraphics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object object) {
        final ChargerOperatorEntity entity = (ChargerOperatorEntity) object;
        // Positions 1 to 8 follow the column list above: id, name, shortName, safeName, web,
        // helpline, live, hasGraphics.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.shortName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.shortName);
        }
        if (entity.safeName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.safeName);
        }
        if (entity.web == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.web);
        }
        // bindString does not accept null, so each nullable text field binds NULL explicitly.
        if (entity.helpline == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.helpline);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the reader in ChargerOperatorDaoImpl maps any non-zero
        // value back to true.
        _tmp = entity.live ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.hasGraphics ? 1 : 0;
        statement.bindLong(8, _tmp_1);
    }
}
