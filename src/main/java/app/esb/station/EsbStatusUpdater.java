/*
 * Base class for the region status updaters, whose subclasses only choose the region code. It
 * builds one HTTP request for a batch of unit ids and parses the JSON array that comes back. Every
 * connector status then goes to the collector in a single UpdaterResponses. getSupportedFeatures
 * lists only this batch mode, and the other two fetch methods always throw.
 */
package app.esb.station;

import app.pipeline.ResultCollector;
import app.pipeline.UnsupportedOperations;
import app.pipeline.UpdaterResponses;

import charger.model.ChargerStatus;

import errors.UnsupportedUpdateException;

import logging.Logger;

import network.NetworkConfig;

import units.UnitScope;

import util.CameraPositionUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the statuses of several units of one region in one request; the answer lists each unit with
 * its connectors: [{"id": .., "connectors": [{"id": .., "status": ..}, ..]}, ..]. Whole-unit and
 * single-connector requests throw UnsupportedUpdateException.
 */
public abstract class EsbStatusUpdater extends UnsupportedOperations {
    /**
     * Inserted as a path segment of the request address, e.g. "uk" for EsbUkStatusUpdater.
     */
    public final String region;

    public EsbStatusUpdater(String region) {
        this.region = region;
    }

    @Override
    public final void fetchStatuses(List<String> cpoIds, ResultCollector resultCollector) throws IOException, IllegalAccessException, JSONException {
        Logger.log("EsbStatusUpdater", "Requesting statuses of " + cpoIds.size() + " units (" + region + ") ...");
        // The ids are joined unencoded, so they must already be URL-safe.
        String body = CameraPositionUtils.fetch("https://status.esb-ecars.example/api/" + region + "/status?ids="
                + String.join(",", cpoIds), NetworkConfig.getClient());
        Logger.log("EsbStatusUpdater", "Server response: " + body);
        // The body must be a JSON array; anything else, or a unit without "connectors" or "id",
        // makes org.json throw JSONException, which the method passes on to its caller.
        JSONArray units = new JSONArray(body);
        UpdaterResponses responses = new UpdaterResponses();
        // Units come from the response, not from cpoIds, so a requested id the server leaves out
        // gets no status at all.
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            JSONArray connectors = unit.getJSONArray("connectors");
            for (int j = 0; j < connectors.length(); j++) {
                JSONObject connector = connectors.getJSONObject(j);
                // Each connector adds one entry keyed by unit id and connector id, with its status
                // text turned into a ChargerStatus.
                responses.addStatus(unit.getString("id"), connector.getString("id"), ChargerStatus.parse(connector.getString("status")));
            }
        }
        // The collector is called once, after the whole response is parsed; it is never called
        // when parsing throws.
        resultCollector.accept(responses);
    }

    @Override
    public final void fetchXmlStatus(String cpoId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.WHOLE_UNIT, getClass());
    }

    @Override
    public final void fetchConnectorStatus(String cpoId, String connectorId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.SINGLE_CONNECTOR, getClass());
    }

    @Override
    public final List<UnitScope> getSupportedFeatures() {
        // Only MULTIPLE_UNITS is listed, matching fetchStatuses, the one fetch method that does
        // not throw.
        return Arrays.asList(new UnitScope[]{UnitScope.MULTIPLE_UNITS});
    }
}
