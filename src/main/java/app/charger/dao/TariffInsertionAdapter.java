/*
 * Turns a tariff entity into one row of the tariffs table for Room's insertion machinery.
 * createQuery supplies an insert-or-replace statement with eleven placeholders, and bind fills
 * them from the entity's fields, so a row whose id already exists is replaced rather than
 * rejected.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.TariffEntity;

public final class TariffInsertionAdapter extends EntityInsertionAdapter<Object> {
    public TariffInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `tariffs` (`id`,`operator`,`summary`,`title`,`narrative`,`country`,`free`,`adhoc`,`subscription`,`adhocMethod`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // The entity parameter is typed Object, so anything other than a TariffEntity fails here
        // with a ClassCastException.
        TariffEntity tariffEntity = (TariffEntity) entity;
        // Indexes are 1-based and must follow the column order in createQuery(), from 1 for id to 11 for
        // status.
        statement.bindLong(1, tariffEntity.id);

        // Nullable text fields take a separate bindNull branch instead of passing null to
        // bindString; the same pattern repeats for columns 3 to 6, 10 and 11.
        if (tariffEntity.operator == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tariffEntity.operator);
        }

        if (tariffEntity.summary == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, tariffEntity.summary);
        }

        if (tariffEntity.title == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, tariffEntity.title);
        }

        if (tariffEntity.narrative == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tariffEntity.narrative);
        }

        if (tariffEntity.country == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, tariffEntity.country);
        }

        // Booleans are stored as integers, true as 1 and false as 0, so a free tariff writes 1
        // into column 7.
        statement.bindLong(7, tariffEntity.isFree ? 1L : 0L);
        statement.bindLong(8, tariffEntity.hasAdHoc ? 1L : 0L);
        statement.bindLong(9, tariffEntity.hasSubscription ? 1L : 0L);

        if (tariffEntity.adHocMethod == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, tariffEntity.adHocMethod);
        }

        if (tariffEntity.status == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, tariffEntity.status);
        }
    }
}
