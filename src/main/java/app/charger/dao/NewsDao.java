/*
 * Declares reading all news items, inserting a batch and deleting one item.
 */
package app.charger.dao;

import app.charger.model.NewsEntity;

import java.util.List;

public interface NewsDao {
    List<NewsEntity> getAll();

    void insertAll(List<NewsEntity> items);

    void delete(NewsEntity item);
}
