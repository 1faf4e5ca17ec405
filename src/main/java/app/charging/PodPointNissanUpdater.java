/*
 * Serves charger status in one of two modes, chosen once by the constructor's updaterType. With
 * type 0, fetchXmlStatus downloads a unit's JSON and turns each entry of its first pod's statuses
 * into a response for the collector. With any other type, only fetchConnectorStatus works, handing
 * off to the inherited fetchOverrideStatus. Every other fetch throws UnsupportedUpdateException,
 * and fetchStatuses always throws. getSupportedFeatures reports the single scope that matches the
 * mode.
 */
package app.charging;

import charger.model.ChargerStatus;

import errors.UnsupportedUpdateException;

import logging.Logger;

import network.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pipeline.ResultCollector;
import app.pipeline.UnsupportedOperations;
import app.pipeline.UpdaterResponses;

import app.background.ClickTask;

import units.UnitScope;

import util.CameraPositionUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class PodPointNissanUpdater extends UnsupportedOperations {
    /**
     * 0 means whole-unit queries only; any other value means single-connector queries only.
     */
    public final int updaterType;

    public PodPointNissanUpdater(int updaterType) {
        this.updaterType = updaterType;
    }

    @Override
    public final void fetchXmlStatus(String unitId, ResultCollector resultCollector) throws IOException, IllegalAccessException, UnsupportedUpdateException, JSONException {
        if (this.updaterType == 0) {
            Logger.log("PodPointUpdater", "Requesting status ...");
            Logger.log("PodPointUpdater", "Forming url string ...");
            // unitId is appended to the path unencoded, and the body is fetched with the shared
            // client.
            String body = CameraPositionUtils.fetch("https://charge.pod-point.com/ajax/pods/" + unitId, NetworkConfig.getClient());
            // Only the first element of pods is read; an empty pods array or a missing key throws
            // JSONException before anything is collected.
            JSONArray statuses = new JSONObject(body).getJSONArray("pods").getJSONObject(0).getJSONArray("statuses");
            UpdaterResponses updaterResponses = new UpdaterResponses();
            int length = statuses.length();
            for (int index = 0; index < length; index++) {
                JSONObject status = statuses.getJSONObject(index);
                // Each status entry is keyed by its door_id, with its label parsed into a
                // ChargerStatus.
                updaterResponses.addStatus(unitId, status.getString("door_id"), ChargerStatus.parse(status.getString("label")));
            }
            Logger.log("PodPointUpdater", "+ Response received, launching callback");
            ((ClickTask) resultCollector).accept(updaterResponses);
            return;
        }
        // Reached for any nonzero updaterType.
        throw new UnsupportedUpdateException(UnitScope.WHOLE_UNIT, PodPointNissanUpdater.class);
    }

    @Override
    public final void fetchConnectorStatus(String unitId, String connectorId, ResultCollector resultCollector) throws IOException, IllegalAccessException, UnsupportedUpdateException, JSONException {
        if (this.updaterType != 0) {
            // Passes the fixed tag "nissan" along with the ids and the collector.
            fetchOverrideStatus("nissan", unitId, connectorId, resultCollector);
            return;
        }
        throw new UnsupportedUpdateException(UnitScope.SINGLE_CONNECTOR, PodPointNissanUpdater.class);
    }

    @Override
    public final void fetchStatuses(List<String> list, ResultCollector resultCollector) throws UnsupportedUpdateException {
        // Both branches throw the same exception, so multi-unit fetches are never supported in
        // either mode.
        UnitScope unitScope = UnitScope.MULTIPLE_UNITS;
        if (this.updaterType != 0) {
            throw new UnsupportedUpdateException(unitScope, PodPointNissanUpdater.class);
        }
        throw new UnsupportedUpdateException(unitScope, PodPointNissanUpdater.class);
    }

    @Override
    public final List<UnitScope> getSupportedFeatures() {
        // Mirrors the mode checks in the fetch methods.
        return this.updaterType != 0 ? Arrays.asList(new UnitScope[]{UnitScope.SINGLE_CONNECTOR}) : Arrays.asList(new UnitScope[]{UnitScope.WHOLE_UNIT});
    }
}
