/*
 * Declares listing, inserting and deleting by id for destination rows.
 */
package app.charger.dao;

import app.charger.model.DestinationEntity;

import java.util.List;

public interface DestinationDao {
    List getAll();

    void insert(DestinationEntity dest);

    void deleteById(long id);
}
