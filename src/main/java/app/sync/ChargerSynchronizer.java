/*
 * Imports the charge point data set. Each top-level JSON array element becomes a
 * ChargePointEntity, which is handed with its JSON node and this synchronizer to a UiTask run in
 * its own database transaction. A zero or negative time fetches a full dump file and falls back to
 * a gzip-compressed download of the same address; a positive time fetches a delta from SYNC_URL.
 * syncChargers turns a charge point's "chargers" array into unit rows, connector rows and
 * unit-tariff links, and deleteChildren removes a charge point's units and their connectors. Both
 * read operators and tariffs that are already stored.
 */
package app.sync;

import android.content.Context;

import charger.model.ConnectorType;
import app.charger.model.ChargePointEntity;
import app.charger.model.LongPair;
import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargerConnectorRef;
import app.charger.model.ChargerUnitEntity;
import app.charger.model.TariffJoin;
import app.charger.model.TariffEntity;
import logging.Logger;
import network.NetworkConfig;
import app.background.UiTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChargerSynchronizer extends BaseSynchronizer {

    /**
     * The time is appended directly, so timestamp 5000 requests this address followed by 5000.
     */
    private static final String SYNC_URL = "https://data.evsync.example/api/sync-chargepoint-v7/";
    private static final String RAW_SYNC_URL = "https://data.evsync.example/assets/data/sync-chargepoint-v7.js";


    @Override
    public final void syncSince(final Context context, long timestamp) throws IOException, IllegalAccessException, JSONException {
        if(timestamp <= 0L) {
            try {
                final String json = downloadRawJson2(RAW_SYNC_URL);
                syncJson(context, json);
            } catch(Exception e) {
                // fall back to the gzip-compressed file
                Logger.info("ChargerSync", "Downloading compressed raw json from " + RAW_SYNC_URL);
                // Any exception from the plain download or from syncJson lands here. A parse
                // failure part way through therefore also triggers the compressed fetch and a
                // fresh syncJson from the first element.
                OkHttpClient client = NetworkConfig.getClient();

                String json = null;
                try {
                    Logger.debug("Utils", "Downloading compressed file from " + RAW_SYNC_URL);
                    Request.Builder builder = new Request.Builder();
                    builder.url(RAW_SYNC_URL);
                    // execute blocks the calling thread until the response arrives.
                    Response response = client.newCall(builder.build()).execute();
                    // An IOException while fetching or unzipping is logged and rethrown, ending
                    // the sync with no further fallback.
                    // The \A delimiter makes one token of the whole stream. An empty body yields
                    // "", which the JSONArray parser rejects. The body, gzip stream and scanner
                    // are closed on success and on error.
                    try (InputStream body = response.body().source().inputStream();
                         GZIPInputStream stream = new GZIPInputStream(body);
                         Scanner s = new Scanner(stream).useDelimiter("\\A")) {
                        json = s.hasNext() ? s.next() : "";
                    }
                    Logger.debug("Utils", "++ Downloading compressed file complete");
                } catch(IOException e2) {
                    Logger.error("Utils", "-- Downloading compressed file failed", e2);
                    throw e2;
                }

                // Runs outside the IOException handler, so a JSONException from parsing the
                // decompressed text propagates to the caller without being logged here.
                syncJson(context, json);

            }
        }
        else {
            // Delta requests take the plain download path and have no gzip fallback.
            final String downloadUrl = SYNC_URL + timestamp;

            syncFromUrl(context, downloadUrl);
        }
    }

    @Override
    public final void syncJson(final Context _context, final String json) throws JSONException {
        Logger.info("ChargerSync", "Synchronizing chargers ...");
        Logger.debug("ChargerSync", "Json: " + json);
        // Refreshes the database and the DAO fields before any parsing, so syncChargers and
        // deleteChildren see live DAOs once this has run.
        initDatabase(_context);

        /// PARSING CHARGERS ////////////////////////////////////////////////////////////////////////

        JSONArray chargepoints = new JSONArray(json);
        int chargepontsCount = chargepoints.length();
        // Cancellation is checked only between charge points. The transaction for the current
        // point always finishes, and returning early skips the completion log.
        for(int i = 0; i < chargepontsCount; ++i) {
            // check for cancellation
            if(cancelled)
                return;

            JSONObject cpnode = chargepoints.getJSONObject(i);

            UiTask channel;
            ChargePointEntity chargePoint;
            chargePoint = new ChargePointEntity();

            // Every key read here must be present: getLong, getString and getDouble throw
            // JSONException on a missing key, which stops the loop and leaves the remaining charge
            // points unprocessed.
            chargePoint.id = cpnode.getLong("ocmid");
            chargePoint.title = cpnode.getString("title");
            chargePoint.latitude = cpnode.getDouble("lat");
            chargePoint.longitude = cpnode.getDouble("long");
            chargePoint.address = cpnode.getString("address");
            chargePoint.town = cpnode.getString("town");
            chargePoint.postcode = cpnode.getString("postcode");
            chargePoint.status = cpnode.getString("status");
            chargePoint.notes = cpnode.getString("notes");
            chargePoint.ocpiLocation = cpnode.getString("ocpi_location");
            chargePoint.operator = cpnode.getString("operator");

            channel = new UiTask(chargePoint, this, cpnode, 4);
            // Each charge point goes to runInTransaction separately, so the rows for one point are
            // written within a single transaction call.
            database.runInTransaction(channel);
        }

        Logger.info("ChargerSync", "+++ Chargers synchronization complete");
    }

    /**
     * For every unit joined to the charge point, each connector of that unit is deleted first and
     * then the unit itself. A charge point with no units deletes nothing.
     */
    public final void deleteChildren(ChargePointEntity chargePoint) {
        Logger.debug("ChargerSync", "deleting all children of ChargePoint with id: " + chargePoint.id);

        for(ChargerUnitEntity unit : chargePointUnitDao.findUnitsByChargePointId(chargePoint.id)) {
            for(ChargerConnectorEntity connector : chargerConnectorQueryDao.getConnectorsForUnit(unit.id)) {
                chargerConnectorDao.delete(connector);
            }
            // delete unit, but leave its tariffs
            chargerUnitDao.delete(unit);
        }

        Logger.debug("ChargerSync", "+ deleting DONE");
    }

    /**
     * Parses the required "chargers" array of one charge point node. Each unit is inserted and its
     * generated id stored back on the entity before the charge point join, the connector joins and
     * the tariff joins are written, because all three use that id. Every unit field is required
     * except tel_override, connectors and tariffs.
     */
    public final void syncChargers(JSONObject cpnode, ChargePointEntity chargePoint) throws JSONException {
        JSONArray chargerUnits = cpnode.getJSONArray("chargers");
        final int chargerUnitsCount = chargerUnits.length();
        for(int unitIndex = 0; unitIndex < chargerUnitsCount; ++unitIndex) {
            // parse unit
            JSONObject cunode = chargerUnits.getJSONObject(unitIndex);

            ChargerUnitEntity chargerUnit;
            chargerUnit = new ChargerUnitEntity();

            chargerUnit.cpoId = cunode.getString("cpo_id");
            chargerUnit.status = cunode.getString("status");
            if(cunode.has("tel_override")) {
                chargerUnit.helpline = cunode.getString("tel_override");
            }
            chargerUnit.manufacturer = cunode.getString("manufacturer");
            // A flag is true only for exactly 1, so 0, 2 or -1 all give false; a missing key
            // throws.
            chargerUnit.taxiOnly = cunode.getInt("taxi_only") == 1;
            chargerUnit.overrideStatus = cunode.getInt("override_status") == 1;
            chargerUnit.offersContactless = cunode.getInt("offers_contactless") == 1;
            chargerUnit.acceptsCards = cunode.getInt("accepts_cards") == 1;
            chargerUnit.operator = chargePoint.operator;

            // fall back to the operator's helpline
            if(chargerUnit.helpline == null) {
                ChargerOperatorEntity op = database.getChargerOperatorDao().findOperatorBySafeName(chargePoint.operator);
                if(op != null) {
                    Logger.debug("ChargerSync", "Setting helpline to " + '\"' + op.helpline + '\"');
                    chargerUnit.helpline = op.helpline;
                }
            }

            Logger.debug("ChargerSync", "inserting ChargerUnitEntity with id: " + chargerUnit.cpoId);
            // The returned row id replaces the entity's id and keys every later join for this
            // unit.
            chargerUnit.id = chargerUnitDao.insert(chargerUnit);

            Logger.debug("ChargerSync", "joining ChargePointEntity (id: " + chargePoint.id + ") and ChargerUnitEntity (id: \"" + chargerUnit.cpoId +"\", DB id: " + chargerUnit.id + ')');
            chargePointUnitDao.insert(new LongPair(chargePoint.id, chargerUnit.id));

            // parse connectors/tariffs
            if(cunode.has("connectors")) {
                JSONArray connectors = cunode.getJSONArray("connectors");
                final int connectorCount = connectors.length();
                for (int connectorIndex = 0; connectorIndex < connectorCount; ++connectorIndex) {
                    JSONObject connectorNode = connectors.getJSONObject(connectorIndex);

                    Logger.debug("ChargerConnectorEntity", "Parsing JSON");
                    Logger.verbose("ChargerConnectorEntity", "Json object: " + connectorNode.toString());

                    ChargerConnectorEntity connector;
                    connector = new ChargerConnectorEntity();

                    // Resolved from the alias before any connector field is set; connectionTypeId
                    // takes the resolved type's code.
                    ConnectorType connectionType = ConnectorType.fromAlias(connectorNode.getString("conn_type"));

                    connector.cpoRef = connectorNode.getString("cpo_ref_alpha");
                    // cpo_ref_alpha goes to cpoRef, while cpo_ref becomes the connector name.
                    connector.connectorName = connectorNode.getString("cpo_ref");
                    connector.power = connectorNode.getInt("power");
                    connector.energyType = connectorNode.getString("energy_type");
                    connector.opStatus = connectorNode.getString("op_status");
                    connector.connectionTypeId = connectionType.code;

                    Logger.debug("ChargerSync", "inserting ChargerConnectorEntity with id: " + connector.id);
                    long connectorId = chargerConnectorDao.insert(connector);

                    Logger.debug("ChargerSync", "joining ChargerUnitEntity (id: " + chargerUnit.cpoId +") and ChargerConnectorEntity (id: " + connectorId + ')');
                    // The join uses the id returned by insert, not the entity's own id field.
                    chargerConnectorQueryDao.insert(new ChargerConnectorRef(chargerUnit.id, connectorId));
                }
            }
            else
                Logger.debug("ChargerSync", "Unit has no connectors.");

            if(cunode.has("tariffs")) {
                JSONArray tariffLinks = cunode.getJSONArray("tariffs");
                final int tariffCount = tariffLinks.length();
                for (int tariffIndex = 0; tariffIndex < tariffCount; ++tariffIndex) {
                    JSONObject tariffLinkNode = tariffLinks.getJSONObject(tariffIndex);
                    long tariffId = tariffLinkNode.getLong("tariff_id");
                    Logger.debug("ChargerSync", "loading TariffEntity by id: " + tariffId);
                    // The tariff must already be stored, because the looked-up entity's id is used
                    // directly for the join; SyncManager.syncAll runs tariffs before chargers.
                    TariffEntity tariff = tariffLookup.findById(tariffId);

                    Logger.debug("ChargerSync", "joining ChargerUnitEntity (id: " + chargerUnit.cpoId +") and TariffEntity (id: " + tariff.id + ')');
                    // A unit with several tariff links gets one join row per link, in array order.
                    tariffDao.insert(new TariffJoin(chargerUnit.id, tariff.id));
                }
            }
            else
                Logger.debug("ChargerSync", "Unit has no tariffs.");
        }
    }
}
