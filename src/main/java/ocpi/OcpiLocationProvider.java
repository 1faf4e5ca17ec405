/*
 * Fetches one OCPI location synchronously with the shared client. It turns each connector of every
 * requested EVSE into a status entry for the result collector. Subclasses supply only the URL and
 * token, and may override locationId to rewrite the id before it is appended. connect, disconnect
 * and the other fetch methods all throw, so sendRequest is the only working path.
 */
package ocpi;

import android.util.Pair;

import app.common.ChargerFlags;
import app.pipeline.ResultCollector;
import app.pipeline.UpdaterResponses;
import app.status.AbstractStatusUpdater;
import app.tasks.DataRepository;

import charger.model.ChargerStatus;
import charger.model.ConnectorType;

import errors.OperationException;
import errors.UnsupportedUpdateException;

import okhttp3.Request;

import logging.Logger;

import network.NetworkConfig;

import units.UnitScope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the statuses of a charger's units from its OCPI location (GET locations/{id} of the
 * network's OCPI 2.2 server): each requested unit is an EVSE, whose status each of its connectors
 * takes. Only the multi-unit request is served.
 */
public abstract class OcpiLocationProvider extends AbstractStatusUpdater {
    /**
     * Base URL ending in a slash; the location id is appended to it directly.
     */
    public final String locationsUrl;
    public final String token;

    public OcpiLocationProvider(String locationsUrl, String token) {
        this.locationsUrl = locationsUrl;
        this.token = token;
    }

    /** The location id as the server knows it. */
    public String locationId(String ocpiLocation) {
        return ocpiLocation;
    }

    @Override
    public final boolean isConnected() {
        // Always true. There is no connection to open here, and connect and disconnect throw.
        return true;
    }

    @Override
    public final void sendRequest(String ocpiLocation, List<Pair<String, ChargerFlags>> units, DataRepository repository, ResultCollector resultCollector) throws IOException, JSONException {
        // Only the unit ids are compared; the flags in each pair are ignored.
        List<String> wanted = new ArrayList<>();
        for (Pair<String, ChargerFlags> unit : units) {
            wanted.add(unit.first);
        }
        String url = locationsUrl + locationId(ocpiLocation);
        Logger.log("OcpiLocationProvider", "Connecting to " + url);
        Request.Builder builder = new Request.Builder();
        // OCPI token authorisation: the word Token, a space, then the configured token.
        builder.header("Authorization", "Token " + token);
        builder.url(url);
        // Runs on the calling thread. A network failure throws IOException to the caller, and a
        // body that is not JSON throws JSONException, with nothing sent to the collector in either
        // case.
        String body = NetworkConfig.getClient().newCall(builder.build()).execute().body().string();
        Logger.log("OcpiLocationProvider", "Server response: " + body);
        JSONObject answer = new JSONObject(body);
        UpdaterResponses responses = new UpdaterResponses();
        // OCPI reports success as status_code 1000. Any other code is logged, and an empty
        // response set is still delivered below.
        if (answer.getInt("status_code") != 1000) {
            Logger.warn("OcpiLocationProvider", "- Server reported error: " + answer.optString("status_message"));
        } else {
            JSONArray evses = answer.getJSONObject("data").getJSONArray("evses");
            for (int i = 0; i < evses.length(); i++) {
                JSONObject evse = evses.getJSONObject(i);
                String unit = evse.getString("evse_id");
                // EVSEs that were not asked for are skipped. A requested unit missing from the
                // location simply gets no entry.
                if (!wanted.contains(unit)) {
                    continue;
                }
                // Status is read once per EVSE and given to each of its connectors.
                ChargerStatus status = ChargerStatus.parse(evse.getString("status"));
                JSONArray connectors = evse.getJSONArray("connectors");
                for (int j = 0; j < connectors.length(); j++) {
                    JSONObject connector = connectors.getJSONObject(j);
                    ConnectorType type = ConnectorType.fromAlias(connector.getString("standard"));
                    // A standard the app has no name for is looked up from the database later.
                    responses.addTypedStatus(unit, connector.getString("id"), type == ConnectorType.UNKNOWN ? null : type, status);
                }
            }
        }
        // Called once per parsed answer, whether or not the server reported success.
        resultCollector.accept(responses);
    }

    @Override
    public final void connect() throws OperationException {
        throw new OperationException();
    }

    @Override
    public final void disconnect() throws OperationException {
        throw new OperationException();
    }

    @Override
    public final void fetchXmlStatus(String cpoId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        // Each unsupported path names its scope and the concrete provider class in the exception.
        throw new UnsupportedUpdateException(UnitScope.WHOLE_UNIT, getClass());
    }

    @Override
    public final void fetchConnectorStatus(String cpoId, String connectorId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.SINGLE_CONNECTOR, getClass());
    }

    @Override
    public final void fetchStatuses(List<String> cpoIds, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.MULTIPLE_UNITS, getClass());
    }

    @Override
    public final List<UnitScope> getSupportedFeatures() {
        // Arrays.asList gives a fixed-size list, so callers cannot add to it.
        return Arrays.asList(new UnitScope[]{UnitScope.MULTIPLE_UNITS});
    }
}
