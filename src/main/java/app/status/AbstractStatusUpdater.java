/*
 * Declares the connection and request operations that each updater must supply, and provides
 * shared defaults on top of them. The three supports checks each read getSupportedFeatures, so
 * overriding that one method changes every supports answer. The two override fetches call the
 * live-status web service through the client from NetworkConfig. They parse the JSON reply into
 * ChargerStatus values inside an UpdaterResponses and pass that to the callback.
 */
package app.status;

import android.util.Pair;

import app.common.ChargerFlags;
import app.pipeline.ResultCollector;
import app.pipeline.SecondaryCollector;
import app.pipeline.UpdaterResponses;
import app.tasks.DataRepository;

import charger.model.ChargerStatus;

import errors.StatusRequestException;
import errors.UnsupportedUpdateException;
import errors.UpdaterStateException;

import logging.Logger;

import network.NetworkConfig;

import units.UnitScope;

import util.CameraPositionUtils;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Base for status updaters. Subclasses supply the request methods, while this class holds the feature queries and the live-status override fetches.
 */
public abstract class AbstractStatusUpdater {
    public AbstractStatusUpdater() {
    }

    public abstract void connect() throws UpdaterStateException;

    public abstract void sendRequest(String operator, List<Pair<String, ChargerFlags>> items,
                                     DataRepository repository, ResultCollector callback) throws IOException, IllegalAccessException, UpdaterStateException,
            JSONException;

    public abstract void disconnect() throws UpdaterStateException;

    public abstract void fetchXmlStatus(String operator, ResultCollector callback)
            throws IOException, IllegalAccessException, ParserConfigurationException, UnsupportedUpdateException,
            JSONException, SAXException;

    public abstract void fetchConnectorStatus(String operator, String stationId, ResultCollector callback) throws IOException, IllegalAccessException, UnsupportedUpdateException,
            JSONException;

    public abstract void fetchStatuses(List<String> items, ResultCollector callback)
            throws IOException, IllegalAccessException, StatusRequestException, UnsupportedUpdateException,
            JSONException;

    /**
     * By default only SINGLE_CONNECTOR is listed, so supportsSingleConnector is true and the
     * whole-unit and multiple-unit checks are false; the returned list is fixed-size.
     */
    public List getSupportedFeatures() {
        return Arrays.asList(new UnitScope[]{UnitScope.SINGLE_CONNECTOR});
    }

    public boolean supportsMultipleUnits() {
        List features = getSupportedFeatures();
        // A null feature list from an override reads as unsupported rather than throwing.
        return features != null && features.contains(UnitScope.MULTIPLE_UNITS);
    }

    public abstract boolean isConnected();

    public boolean supportsSingleConnector() {
        List features = getSupportedFeatures();
        return features != null && features.contains(UnitScope.SINGLE_CONNECTOR);
    }

    public boolean supportsWholeUnit() {
        List features = getSupportedFeatures();
        return features != null && features.contains(UnitScope.WHOLE_UNIT);
    }

    /**
     * Interfaces also carry the abstract modifier, so the interface test must come first to get
     * its own message; a concrete class passes without any check of its constructors.
     */
    public static void checkInstantiable(Class type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can\'t be instantiated! Interface name: " + type.getName());
        }

        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can\'t be instantiated! Class name: " + type.getName());
        }
    }

    public void fetchGroupedStatus(String operator, String stationId, ResultCollector
            callback) throws IOException, IllegalAccessException,
            JSONException {
        Logger.info("AbstractStatusUpdater", "Requesting grouped override status (operator: " + operator + " ) ...");
        // The path ends in operator and stationId joined by a hyphen; the reply must be a JSON
        // array, or the JSONArray constructor throws JSONException.
        String response = CameraPositionUtils.fetch("https://www.status-service.example/api/live-status/" + operator + "-" + stationId, NetworkConfig
                .getClient());
        Logger.info("AbstractStatusUpdater", "Response: " + response);
        JSONArray jsonArray = new JSONArray(response);
        int count = jsonArray.length();
        UpdaterResponses responses = new UpdaterResponses();
        for (int index = 0; index < count; index++) {
            JSONObject entry = jsonArray.getJSONObject(index);
            // Only a responseErr other than the text null, in any letter case, counts as an error;
            // such an entry is logged and skipped.
            String error = entry.getString("responseErr");
            if (error != null && !error.equalsIgnoreCase("null")) {
                Logger.warn("AbstractStatusUpdater", "- Server reported error: " + error);
            } else {
                String connectorId = entry.getString("connectorId");
                ChargerStatus status = ChargerStatus.parse(entry.getString("status"));
                Logger.info("AbstractStatusUpdater", "+ Status determined as: " + status);
                // Every status is filed under the stationId argument and the entry's own
                // connectorId.
                responses.addStatus(stationId, connectorId, status);
            }
        }

        Logger.debug("AbstractStatusUpdater", "running callback ...");
        // Runs once after the loop, even for an empty array or when every entry held an error, in
        // which case responses holds no statuses.
        callback.accept(responses);
    }

    public void fetchOverrideStatus(String operator, String stationId, String connectorId, ResultCollector
            callback) throws IOException, IllegalAccessException,
            JSONException {
        // Asks for one connector, so the reply is a single JSON object rather than an array.
        String response = CameraPositionUtils.fetch("https://www.status-service.example/api/status/" + operator + "-" + stationId + "/" + connectorId, NetworkConfig
                .getClient());
        Logger.info("AbstractStatusUpdater", "Response: " + response);
        JSONObject jsonObject = new JSONObject(response);
        String error = jsonObject.getString("responseErr");
        // Unlike the grouped fetch, a server error here ends the call without running the
        // callback.
        if (error != null && !error.equalsIgnoreCase("null")) {
            Logger.warn("AbstractStatusUpdater", "- Server reported error: " + error);
        } else {
            ChargerStatus status = ChargerStatus.parse(jsonObject.getString("status"));
            Logger.info("AbstractStatusUpdater", "+ Status determined as: " + status);
            UpdaterResponses responses = new UpdaterResponses();
            responses.addStatus(stationId, connectorId, status);
            // The callback must be a SecondaryCollector here, or the cast on the next line throws
            // ClassCastException.
            Logger.debug("AbstractStatusUpdater", "running callback ...");
            ((SecondaryCollector) callback).accept(responses);
        }
    }
}
