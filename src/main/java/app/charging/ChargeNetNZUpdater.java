/*
 * Fetches one charging station's state as JSON over HTTP and turns it into one response per
 * connector, which it hands to the result collector. Only whole-station queries work: the
 * single-connector and multi-station fetches always throw UnsupportedUpdateException, and
 * getSupportedFeatures reports WHOLE_UNIT alone. fetchXmlStatus sends a GET request with a
 * subscription-key header through the shared client. It reads the station's availabilityStatus and
 * its connectors array, then merges each connector's own status with the station status.
 */
package app.charging;

import charger.model.ChargerStatus;
import charger.model.ConnectorType;

import errors.UnsupportedUpdateException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ChargeNetNZUpdater extends UnsupportedOperations {
    @Override
    public final void fetchXmlStatus(String stationId, ResultCollector resultCollector) throws IOException, IllegalAccessException, JSONException {
        Logger.log("ChargeNetNZUpdater", "Requesting status ...");
        Logger.log("ChargeNetNZUpdater", "Getting raw response ...");
        // stationId is appended to the path as given, with no encoding.
        String url = "https://evroam.azure-api.net/consumer/api/ChargingStation/" + stationId;
        Logger.log("ChargeNetNZUpdater", "Connecting to " + url);
        OkHttpClient client = NetworkConfig.getClient();
        Request.Builder builder = new Request.Builder();
        // The service expects its key in this header on every request.
        builder.header("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY");
        builder.url(url);
        // execute() blocks the calling thread until the whole body is read; the HTTP status code
        // is not checked, so an error body reaches the JSON parser.
        String response = client.newCall(builder.build()).execute().body().string();
        Logger.log("ChargeNetNZUpdater", "Server response: " + response);
        // A body that is not a JSON object makes this constructor throw JSONException.
        JSONObject stationJson = new JSONObject(response);
        UpdaterResponses updaterResponses = new UpdaterResponses();
        Logger.log("ChargeNetNZUpdater", "Parsing response from json ...");
        // getString and getJSONArray throw JSONException when the key is absent, so a malformed
        // answer aborts the fetch before anything is collected.
        ChargerStatus stationStatus = ChargerStatus.parse(stationJson.getString("availabilityStatus"));
        JSONArray connectors = stationJson.getJSONArray("connectors");
        int length = connectors.length();
        for (int i = 0; i < length; i++) {
            JSONObject connectorJson = connectors.getJSONObject(i);
            ConnectorType connectorType = ConnectorType.fromAlias(connectorJson.getString("connectorType"));
            ChargerStatus connectorStatus = ChargerStatus.parse(connectorJson.getString("operationStatus"));
            // Report whichever of the connector and station status ranks lower; connectors are
            // numbered from 1 in the order of the answer.
            String connectorId = String.valueOf(i + 1);
            // For example, a connector of rank 1 at a station of rank 2 reports the connector
            // status; with equal ranks the station status is used.
            if (connectorStatus.rank < stationStatus.rank) {
                updaterResponses.addResponse(new UpdaterResponses.Response(stationId, connectorId, connectorType, connectorStatus));
            } else {
                updaterResponses.addResponse(new UpdaterResponses.Response(stationId, connectorId, connectorType, stationStatus));
            }
        }
        ((ClickTask) resultCollector).accept(updaterResponses);
    }

    @Override
    public final void fetchConnectorStatus(String stationId, String connectorId, ResultCollector resultCollector) throws UnsupportedUpdateException {
        // Always throws, since only WHOLE_UNIT is advertised.
        throw new UnsupportedUpdateException(UnitScope.SINGLE_CONNECTOR, getClass());
    }

    @Override
    public final void fetchStatuses(List<String> list, ResultCollector resultCollector) throws UnsupportedUpdateException {
        throw new UnsupportedUpdateException(UnitScope.MULTIPLE_UNITS, getClass());
    }

    @Override
    public final List<UnitScope> getSupportedFeatures() {
        // Lists only the scope that fetchXmlStatus serves.
        return Arrays.asList(new UnitScope[]{UnitScope.WHOLE_UNIT});
    }
}
