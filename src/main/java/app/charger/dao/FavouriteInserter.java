package app.charger.dao;

import app.charger.model.TimestampedRecord;

public final class FavouriteInserter extends y0.f_2 {
    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        final TimestampedRecord timestampedRecord = (TimestampedRecord)o;
        supportSqliteStatement.y(1, timestampedRecord.id);
        supportSqliteStatement.y(2, timestampedRecord.createdAt);
        supportSqliteStatement.y(3, timestampedRecord.sequence);
    }

    @Override
    public final String c() {
        // nullif turns an id of 0 into NULL. With an INTEGER PRIMARY KEY column, SQLite then
        // assigns a new key.
        return "INSERT OR REPLACE INTO `favourites` (`id`,`timestamp`,`chargerId`) VALUES (nullif(?, 0),?,?)";
    }

    public FavouriteInserter(y0.s_2 database) {
        super(database);
    }
}
