/*
 * Insertion adapter that writes one TariffJoin as a chargerUnitId and tariffId pair into
 * charger_unit_tariff_join.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.TariffJoin;

public final class TariffJoinInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final String createQuery() {
        // OR REPLACE turns a key conflict on this pair into a replacement rather than an error.
        return "INSERT OR REPLACE INTO `charger_unit_tariff_join` (`chargerUnitId`,`tariffId`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Any entity that is not a TariffJoin fails this cast with ClassCastException; both ids
        // are bound as longs.
        final TariffJoin tariffJoin = (TariffJoin)entity;
        statement.bindLong(1, tariffJoin.chargerUnitId);
        statement.bindLong(2, tariffJoin.tariffId);
    }

    public TariffJoinInserter(final RoomDatabase database) {
        super(database);
    }
}
