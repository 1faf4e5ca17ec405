package app.charger.dao;

import android.database.Cursor;

import app.charger.model.NewsEntity;

import java.util.ArrayList;
import java.util.List;

public final class NewsDaoImpl implements NewsDao {
    public final y0.s_2 database;
    public final NewsInserter inserter;
    public final NewsDeleter deleter;

    public NewsDaoImpl(y0.s_2 database) {
        this.database = database;
        inserter = new NewsInserter(database);
        deleter = new NewsDeleter(database);
    }

    /**
     * Returns every news row. The query has no ORDER BY, so the order is unspecified.
     */
    @Override
    public final List<NewsEntity> getAll() {
        y0.u_2 query = y0.u_2.a("SELECT * FROM news", 0);
        database.b();
        Cursor cursor = database.n(query);
        ArrayList<NewsEntity> newsItems;
        try {
            int idIndex = a1.b_2.a(cursor, "id");
            int titleIndex = a1.b_2.a(cursor, "title");
            int bodyIndex = a1.b_2.a(cursor, "body");
            int imageIndex = a1.b_2.a(cursor, "imageUrl");
            int publishedIndex = a1.b_2.a(cursor, "published");
            int hideAfterIndex = a1.b_2.a(cursor, "hideAfterBuild");
            int hideBeforeIndex = a1.b_2.a(cursor, "hideBeforeBuild");
            newsItems = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                NewsEntity entity = new NewsEntity();
                entity.id = cursor.getLong(idIndex);
                entity.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                // The body column fills htmlBody and the imageUrl column fills image.
                entity.htmlBody = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                entity.image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                entity.published = cursor.getLong(publishedIndex);
                // hideAfterBuild fills hideBuildsAfter and hideBeforeBuild fills hideBuildsBefore.
                // Both are read as int.
                entity.hideBuildsAfter = cursor.getInt(hideAfterIndex);
                entity.hideBuildsBefore = cursor.getInt(hideBeforeIndex);
                newsItems.add(entity);
            }
        } finally {
            cursor.close();
            query.d();
        }
        return newsItems;
    }

    /**
     * All items share one p/k bracket, so an exception on any item skips p for the whole batch.
     */
    @Override
    public final void insertAll(List<NewsEntity> items) {
        database.b();
        database.c();
        try {
            inserter.g(items);
            database.p();
        } finally {
            database.k();
        }
    }

    /**
     * Matches on id only.
     */
    @Override
    public final void delete(NewsEntity item) {
        database.b();
        database.c();
        try {
            deleter.f(item);
            database.p();
        } finally {
            database.k();
        }
    }
}
