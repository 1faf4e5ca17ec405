/*
 * Keeps stored vehicles and their connector types in line with the car data endpoint. syncJson
 * checks cancellation and then runs a RepositoryTask per array element, each in its own
 * transaction. syncVehicle writes one vehicle: it updates the vehicle row, deletes every connector
 * record found for its id, then inserts one record per listed connection type.
 */
package app.sync;

import android.content.Context;

import app.tasks.RepositoryTask;
import app.charger.model.Bounds;
import app.charger.model.IdNamePair;
import app.charger.model.Vehicle;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class VehicleSynchronizer extends BaseSynchronizer {

    @Override
    public final void syncSince(final Context _context, final long timestamp) throws IOException, IllegalAccessException, JSONException {
        final String url = "https://data.evsync.example/api/car-data-for-app-v2/" + timestamp;
        syncFromUrl(_context, url);
    }

    @Override
    public final void syncJson(final Context _context, final String json) throws JSONException {
        Logger.info("VehicleSync", "Synchronizing vehicles ...");

        initDatabase(_context);

        /// PARSING VEHICLES ///////////////////////////////////////////////////////////////////////

        JSONArray rootNode = new JSONArray(json);
        int rootNodeCount = rootNode.length();
        for(int i = 0; i < rootNodeCount; ++i) {
            // check for cancellation
            if(cancelled)
                return;

            JSONObject cars = rootNode.getJSONObject(i);
            RepositoryTask task = new RepositoryTask(this, cars, 12);
            database.runInTransaction(task);
        }

        Logger.info("VehicleSync", "+++ Vehicles synchronized");
    }

    /**
     * Replaces connectors rather than merging them: a vehicle whose Connectors key is absent ends
     * with no connector records. ID, Make, Model and IsHybrid must be present, and IsHybrid counts
     * as hybrid only when it is exactly 1.
     */
    public final void syncVehicle(JSONObject jsonObject) throws JSONException {
        Vehicle car;
        car = new Vehicle();

        car.id = jsonObject.getLong("ID");
        car.make = jsonObject.getString("Make");
        car.model = jsonObject.getString("Model");
        car.hybrid = jsonObject.getInt("IsHybrid") == 1;

        Logger.debug("VehicleSync", "Inserting vehicle (id: " + car.id + ")");
        database.getChargerDao().update(car);

        Logger.verbose("VehicleSync", "Removing existing vehicle connectors");
        // Old records are removed before new ones are inserted, so a connector type listed again
        // does not sit beside its old record.
        for(IdNamePair connector : recordDao.findRecords(car.id)) {
            vehicleConnectorDao.delete(connector);
        }
        Logger.verbose("VehicleSync", "+ Removing existing vehicle connectors");

        Logger.verbose("VehicleSync", "Inserting new connectors");
        if(jsonObject.has("Connectors")) {
            jsonObject.getJSONArray("Connectors");
            JSONArray connectors = jsonObject.getJSONArray("Connectors");
            for(int connectorIndex = 0; connectorIndex < connectors.length(); ++connectorIndex) {
                JSONObject connectorNode = connectors.getJSONObject(connectorIndex);
                long connectorTypeId = connectorNode.getLong("ConnectionTypeID");
                // For example, car 42 with ConnectionTypeID 25 stores a record pairing 42 and 25.
                Bounds connector = new Bounds(car.id, connectorTypeId);
                recordDao.insert(connector);
            }
        }
        Logger.verbose("VehicleSync", "+ inserted connectors");

        Logger.debug("VehicleSync", "+ inserted vehicle");
        return;
    }
}
