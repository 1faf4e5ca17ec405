/*
 * The base class for updaters that can only ask for a whole unit. A subclass supplies buildUnitUrl
 * and may replace parseUnit. fetchXmlStatus downloads that URL, parses the body into
 * UpdaterResponses and passes them to the collector in a single call. getSupportedFeatures reports
 * only WHOLE_UNIT, which matches the two fetch methods that always throw.
 */
package app.updaters;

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

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Fetches all connectors of a unit in one request; single-connector and multi-unit requests throw
 * UnsupportedUpdateException. The answer is {"connectors": [{"id": .., "status": ..}, ..]} unless
 * a subclass parses another format.
 */
public abstract class UnitStatusUpdater extends UnsupportedOperations {
    public abstract String buildUnitUrl(String cpoId);

    public UpdaterResponses parseUnit(String cpoId, String body) throws IOException, ParserConfigurationException, SAXException, JSONException {
        // A missing connectors key, or a body that is not a JSON object, throws JSONException
        // before anything is collected.
        JSONArray connectors = new JSONObject(body).getJSONArray("connectors");
        UpdaterResponses responses = new UpdaterResponses();
        for (int i = 0; i < connectors.length(); i++) {
            JSONObject connector = connectors.getJSONObject(i);
            // A connector without a string id or status throws partway through the array, and the
            // statuses already added are lost with the responses object.
            responses.addStatus(cpoId, connector.getString("id"), ChargerStatus.parse(connector.getString("status")));
        }
        return responses;
    }

    @Override
    public final void fetchXmlStatus(String cpoId, ResultCollector resultCollector) throws IOException, IllegalAccessException, ParserConfigurationException, JSONException, SAXException {
        Logger.log("UnitStatusUpdater", "Requesting status of unit " + cpoId + " ...");
        // The request runs on the calling thread with the shared client from NetworkConfig.
        String body = CameraPositionUtils.fetch(buildUnitUrl(cpoId), NetworkConfig.getClient());
        // The whole response body is logged.
        Logger.log("UnitStatusUpdater", "(cpoId: " + cpoId + ") Server response: " + body);
        // The collector is called once with every connector of the unit, and never if parsing
        // fails.
        resultCollector.accept(parseUnit(cpoId, body));
    }

    @Override
    public final void fetchConnectorStatus(String cpoId, String connectorId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        // Always throws, naming the SINGLE_CONNECTOR scope and the concrete subclass.
        throw new UnsupportedUpdateException(UnitScope.SINGLE_CONNECTOR, getClass());
    }

    @Override
    public final void fetchStatuses(List<String> cpoIds, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.MULTIPLE_UNITS, getClass());
    }

    @Override
    public final List<UnitScope> getSupportedFeatures() {
        // Arrays.asList gives a fixed-size list, so callers cannot add to it.
        return Arrays.asList(new UnitScope[]{UnitScope.WHOLE_UNIT});
    }
}
