/*
 * Room-backed NewsDao over the news table. getAll maps every row to a NewsEntity through a pooled
 * RoomSQLiteQuery, closing the cursor and releasing the query in finally. insertAll and delete
 * hand entities to NewsInserter and NewsDeleter inside a transaction. Each method first asserts
 * that it is not running in a suspending transaction.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.model.NewsEntity;

import java.util.ArrayList;
import java.util.List;

public final class NewsDaoImpl implements NewsDao {
    public final RoomDatabase database;
    public final NewsInserter inserter;
    public final NewsDeleter deleter;

    public NewsDaoImpl(RoomDatabase database) {
        this.database = database;
        inserter = new NewsInserter(database);
        deleter = new NewsDeleter(database);
    }

    @Override
    public final List<NewsEntity> getAll() {
        // There is no ORDER BY, so items come back in whatever order SQLite returns them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM news", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList<NewsEntity> newsItems;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
            int hideAfterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hideAfterBuild");
            int hideBeforeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hideBeforeBuild");
            newsItems = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                NewsEntity entity = new NewsEntity();
                entity.id = cursor.getLong(idIndex);
                entity.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                // The body column fills htmlBody and imageUrl fills image; each nullable text
                // column is checked with isNull, so NULL stays null instead of going through
                // getString.
                entity.htmlBody = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                entity.image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                entity.published = cursor.getLong(publishedIndex);
                // hideAfterBuild and hideBeforeBuild are read as ints, the width of the entity
                // fields, while NewsInserter binds them as longs.
                entity.hideBuildsAfter = cursor.getInt(hideAfterIndex);
                entity.hideBuildsBefore = cursor.getInt(hideBeforeIndex);
                newsItems.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return newsItems;
    }

    @Override
    public final void insertAll(List<NewsEntity> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All items go in one transaction, so a failure on any item rolls back the whole
            // batch; an empty list commits nothing.
            inserter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void delete(NewsEntity item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The DELETE matches by id alone; the entity's other fields do not matter.
            deleter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
