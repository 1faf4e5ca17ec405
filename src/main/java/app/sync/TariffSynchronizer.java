/*
 * Fetches the tariff list for a given time from the tariff-v1 endpoint. After opening the
 * database, it hands each array element to a MainTask run in its own transaction. Cancellation is
 * checked before each element, and returning early skips the completion log.
 */
package app.sync;

import android.content.Context;

import app.tasks.MainTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class TariffSynchronizer extends BaseSynchronizer {

    @Override
    public final void syncSince(final Context _context, final long timestamp) throws IOException, IllegalAccessException, JSONException {
        final String url = "https://data.evsync.example/api/tariff-v1/" + timestamp;
        syncFromUrl(_context, url);
    }

    @Override
    public final void syncJson(final Context _context, final String json) throws JSONException {
        Logger.info("TariffSync", "Synchronizing tariffs ...");

        initDatabase(_context);

        /// PARSING TARIFFS ////////////////////////////////////////////////////////////////////////

        JSONArray tariffsJson = new JSONArray(json);
        int tariffsCount = tariffsJson.length();
        for(int i = 0; i < tariffsCount; ++i) {
            // check for cancellation
            if(cancelled)
                return;

            JSONObject jsonObject = tariffsJson.getJSONObject(i);

            // The task receives this synchronizer and the raw element; the element's fields are
            // read by the task, not here.
            MainTask task = new MainTask(this, jsonObject, 9);
            database.runInTransaction(task);
        }

        Logger.info("TariffSync", "+++ Tariffs synchronized");
    }
}
