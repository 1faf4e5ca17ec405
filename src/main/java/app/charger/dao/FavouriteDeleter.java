package app.charger.dao;

import app.charger.model.TimestampedRecord;

/**
 * Deletes by id alone. The record's timestamp and chargerId play no part.
 */
public final class FavouriteDeleter extends y0.f_2 {
    @Override
    public final String c() {
        return "DELETE FROM `favourites` WHERE `id` = ?";
    }

    public FavouriteDeleter(final y0.s_2 database) {
        super(database);
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        supportSqliteStatement.y(1, ((TimestampedRecord)o).id);
    }
}
