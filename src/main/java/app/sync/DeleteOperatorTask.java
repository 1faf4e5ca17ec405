/*
 * Runnable that deletes one operator by id through the synchronizer's operatorDao. Only when that
 * call returns does it append the id, as a Long, to the shared list. Exceptions are logged with
 * their stack trace and not rethrown, so the caller moves on to the next id.
 */
package app.sync;

import logging.Logger;
import app.util.Utils;

import java.util.List;

public final class DeleteOperatorTask implements Runnable {

  public final OperatorSynchronizer synchronizer;
  public final long operatorId;
  public final List deletedIds;

  public DeleteOperatorTask(final OperatorSynchronizer _synchronizer, final long _operatorId, final List _deletedIds) {
    synchronizer = _synchronizer;
    operatorId = _operatorId;
    deletedIds = _deletedIds;
  }

  @Override
  public final void run() {
    try {
      Logger.debug("ChargerOperatorSync", "Deleting: " + operatorId);
      synchronizer.operatorDao.deleteOperator(operatorId);
      deletedIds.add(Long.valueOf(operatorId));
    } catch (Exception e) {
      Logger.error("ChargerOperatorSync", "-- Failed deleting operator with id: " + operatorId);
      Logger.error("ChargerOperatorSync", "-- Exception: " + Utils.getStackTrace(e));
    }
  }
}
