/*
 * Insertion adapter that binds a NewsEntity's seven fields to an INSERT OR REPLACE into the news
 * table.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.NewsEntity;

public final class NewsInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final String createQuery() {
        // The order of the column list fixes bind indexes 1 to 7 used below; a row with an
        // existing id is replaced.
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`body`,`imageUrl`,`published`,`hideAfterBuild`,`hideBeforeBuild`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        final NewsEntity newsEntity = (NewsEntity)entity;
        statement.bindLong(1, newsEntity.id);
        // title, htmlBody and image may be null and are then bound as SQL NULL; the numeric fields
        // are bound on every call.
        if (newsEntity.title == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, newsEntity.title);
        }
        if (newsEntity.htmlBody == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindString(3, newsEntity.htmlBody);
        }
        if (newsEntity.image == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindString(4, newsEntity.image);
        }
        statement.bindLong(5, newsEntity.published);
        // The int build bounds are widened to long by bindLong.
        statement.bindLong(6, newsEntity.hideBuildsAfter);
        statement.bindLong(7, newsEntity.hideBuildsBefore);
    }

    public NewsInserter(RoomDatabase database) {
        super(database);
    }
}
