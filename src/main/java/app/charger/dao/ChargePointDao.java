package app.charger.dao;

import app.charger.model.ChargePointEntity;

import java.util.List;

/**
 * Bounds in findInBounds are exclusive, so a point lying exactly on an edge is left out. insert
 * replaces any row with the same id, and findById returns null when no row matches.
 */
public interface ChargePointDao {

  int count();

  /**
   * Loads one charge point by its unique id
   *
   * @param id unique id to look up
   * @return a ChargePoint instance
   */
  ChargePointEntity findById(long id);

  /**
   * Insert or replace a charge point
   *
   * @param chargePoint to be updated
   */
  void insert(ChargePointEntity chargePoint);

  /**
   * Loads all the charge points inside a square area
   *
   * @param top    upper latitude of the square area
   * @param left   lower longitude of the square area
   * @param bottom lower latitude of the square area
   * @param right  upper longitude of the square area
   * @return List of charge point objects inside the area
   */
  List<ChargePointEntity> findInBounds(double top, double left, double bottom, double right);

  /**
   * Delete one charge point
   *
   * @param chargePoint to be removed
   */
  void delete(ChargePointEntity chargePoint);

  /**
   * Loads list of charge points, given by a list of charge point IDs
   *
   * @param ids IDs to search for
   * @return a list of ChargePoint objects with the IDs given
   */
  List<ChargePointEntity> findByIds(long[] ids);
}
