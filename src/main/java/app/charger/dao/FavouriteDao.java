/*
 * Declares reads and writes over favourite rows held as TimestampedRecord, including a lookup and
 * a listing by charger id.
 */
package app.charger.dao;

import app.charger.model.TimestampedRecord;

import java.util.List;

public interface FavouriteDao {
    List getRecent();

    List<TimestampedRecord> getAll();

    void insert(TimestampedRecord favourite);

    void delete(TimestampedRecord favourite);

    TimestampedRecord findByChargerId(long chargerId);

    List<Long> getChargerIds();
}
