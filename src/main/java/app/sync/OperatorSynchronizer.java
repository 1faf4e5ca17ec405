/*
 * Applies an operator delta to the database. It fetches a JSON object holding lastUpdated, an
 * upsert list under "cpos" and deleted ids under "deleted"."cpos". It then runs a SyncTask per
 * operator and a DeleteOperatorTask per deleted id, each in its own transaction, and saves
 * lastUpdated to preferences. Afterwards operatorsNeedingSync holds the entities gathered in
 * syncedOperators minus any whose id was deleted, and SyncManager reads it to choose which
 * operators' images to reload.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;

import app.charger.model.ChargerOperatorEntity;
import logging.Logger;
import app.callbacks.SyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OperatorSynchronizer extends BaseSynchronizer {

    /**
     * Keeps the previous run's list when a run is cancelled or throws, since it is reassigned only
     * at the end of syncJson.
     */
    public ArrayList operatorsNeedingSync;

    public OperatorSynchronizer() {
        operatorsNeedingSync = new ArrayList<>();
    }

    @Override
    public final void syncSince(final Context _context, final long timestamp) throws IOException, IllegalAccessException, JSONException {
        final String url = "https://data.evsync.example/api/cpo2/" + timestamp;
        syncFromUrl(_context, url);
    }

    @Override
    public final void syncJson(final Context _context, final String json) throws JSONException {
        Logger.info("ChargerOperatorSync", "Synchronizing operators ...");

        initDatabase(_context);

        /// PARSING OPERATORS ///////////////////////////////////////////////////////////////////////

        JSONObject rootNode = new JSONObject(json);
        // Shared with every SyncTask; the filter below casts its elements to
        // ChargerOperatorEntity.
        ArrayList syncedOperators = new ArrayList<>();

        final long lastUpdateTimestamp = rootNode.getLong("lastUpdated");

        Logger.info("ChargerOperatorSync", "Adding / updating operators ...");
        // INSERT UPDATED / NEW OPERATORS
        JSONArray cposNode = rootNode.getJSONArray("cpos");
        final int cposCount = cposNode.length();
        for(int index = 0; index < cposCount; ++index) {
            // check for cancellation
            if(cancelled)
                return;

            JSONObject opnode = cposNode.getJSONObject(index);
            SyncTask task = new SyncTask(this, opnode, syncedOperators);
            database.runInTransaction(task);
        }

        Logger.info("ChargerOperatorSync", "Removing operators marked as deleted ...");
        // DELETE DEAD OPERATORS
        JSONArray deadOperators = rootNode.getJSONObject("deleted").getJSONArray("cpos");
        final int deadOperatorCount = deadOperators.length();
        // Collects only ids whose delete succeeded, because DeleteOperatorTask adds an id only
        // after deleteOperator returns.
        ArrayList canDeletes = new ArrayList<>();
        for(int index = 0; index < deadOperatorCount; ++index) {
            // check for cancellation
            if(cancelled)
                return;

            long opId = deadOperators.getLong(index);
            DeleteOperatorTask task = new DeleteOperatorTask(this, opId, canDeletes);
            database.runInTransaction(task);
        }

        Logger.info("ChargerOperatorSync", "Saving last operators update time: " + lastUpdateTimestamp + " ...");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
        SharedPreferences.Editor editor = sp.edit();
        // Saved with a blocking commit only once every operator is written, so a cancelled or
        // failed run leaves the stored time where it was.
        editor.putLong("p_operators_update_time", lastUpdateTimestamp);
        editor.commit();

        ArrayList deletedArray = new ArrayList();

        // Keeps an operator unless its id equals a deleted id. For example, synced ids 3, 5 and 7
        // with deleted id 5 leave 3 and 7. The nested scan costs synced count times deleted count
        // comparisons.
        for(Object op : syncedOperators) {
            boolean operatorDeleted = false;
            for(Object deletedId : canDeletes) {
                // The double negation is true exactly when the two ids are equal.
                if(!(((Long) deletedId).longValue() != ((ChargerOperatorEntity) op).id)) {
                    operatorDeleted = true;
                    break;
                }
            }
            if(operatorDeleted == false) {
                deletedArray.add(op);
            }
        }

        operatorsNeedingSync = deletedArray;

        Logger.info("ChargerOperatorSync", "+++ Operators synchronized");
        Logger.debug("ChargerOperatorSync", "Operators in need of sync: (" + operatorsNeedingSync.size() + ")" + operatorsNeedingSync);
    }
}
