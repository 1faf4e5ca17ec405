/*
 * Base for updaters that query one connector at a time over HTTP, where subclasses only supply
 * buildUrl. fetchConnectorStatus fetches that URL, reads the status field from the JSON reply,
 * parses it and hands the result to the collector, while whole-unit and multi-unit requests throw
 * UnsupportedUpdateException, matching getSupportedFeatures.
 */
package app.statusupdate;

import app.pipeline.ResultCollector;
import app.pipeline.SecondaryCollector;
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

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SimpleUpdater extends UnsupportedOperations {

    @Override
    public final void fetchXmlStatus(String cpoId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.WHOLE_UNIT, this.getClass());
    }

    public abstract String buildUrl(String cpoId, String connectorId);

    @Override
    public final void fetchConnectorStatus(String unitCpoId, String connectorId, ResultCollector resultCollector) throws IOException, IllegalAccessException, JSONException {
        Logger.log("SimpleUpdater", "Requesting status (unitCpoId " + unitCpoId + ", connectorId: " + connectorId + ") ...");
        String resp = CameraPositionUtils.fetch(this.buildUrl(unitCpoId, connectorId), NetworkConfig.getClient());
        Logger.log("SimpleUpdater", "(cpoId: " + unitCpoId + ") Server response: " + resp);
        // The reply must be a JSON object with a string status field; otherwise JSONException
        // propagates to the caller and no result is delivered.
        String respJson = new JSONObject(resp).getString("status");
        UpdaterResponses results = new UpdaterResponses();
        ChargerStatus chargerStatus = ChargerStatus.parse(respJson);
        // A fresh UpdaterResponses holds just this one connector's status, keyed by unit and
        // connector id.
        results.addStatus(unitCpoId, connectorId, chargerStatus);
        Logger.log("SimpleUpdater", "+ Status of cpoId: " + unitCpoId + " determined as: " + chargerStatus + ", launching callback");
        ((SecondaryCollector)resultCollector).accept(results);
    }

    @Override
    public final void fetchStatuses(List<String> cpoIds, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.MULTIPLE_UNITS, this.getClass());
    }

    @Override
    public final List<UnitScope> getSupportedFeatures() {
        // Single-connector scope is the one feature listed, matching the two fetch methods that
        // throw.
        return Arrays.asList(new UnitScope[]{UnitScope.SINGLE_CONNECTOR});
    }
}
