/*
 * Declares reading IdNamePair records for a ref, and inserting Bounds.
 */
package app.charger.dao;

import app.charger.model.Bounds;
import app.charger.model.IdNamePair;

import java.util.List;

public interface RecordDao {

  List<IdNamePair> findRecords(long ref);

  void insert(Bounds bounds);
}
