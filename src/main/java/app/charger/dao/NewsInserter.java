package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.NewsEntity;

/**
 * Seven parameters in column-list order: id, title, body, imageUrl, published, hideAfterBuild,
 * hideBeforeBuild. A conflicting row is replaced.
 */
public final class NewsInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`body`,`imageUrl`,`published`,`hideAfterBuild`,`hideBeforeBuild`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSqliteStatement, final Object o) {
        final NewsEntity newsEntity = (NewsEntity)o;
        supportSqliteStatement.bindLong(1, newsEntity.id);
        // Null text fields are stored as SQL NULL, and getAll reads them back as null.
        if (newsEntity.title == null) {
            supportSqliteStatement.bindNull(2);
        }
        else {
            supportSqliteStatement.bindString(2, newsEntity.title);
        }
        if (newsEntity.htmlBody == null) {
            supportSqliteStatement.bindNull(3);
        }
        else {
            supportSqliteStatement.bindString(3, newsEntity.htmlBody);
        }
        if (newsEntity.image == null) {
            supportSqliteStatement.bindNull(4);
        }
        else {
            supportSqliteStatement.bindString(4, newsEntity.image);
        }
        supportSqliteStatement.bindLong(5, newsEntity.published);
        supportSqliteStatement.bindLong(6, newsEntity.hideBuildsAfter);
        supportSqliteStatement.bindLong(7, newsEntity.hideBuildsBefore);
    }

    public NewsInserter(RoomDatabase database) {
        super(database);
    }
}
