/*
 * Shared plumbing for the four data synchronizers. It downloads JSON over the shared network
 * client, opens the app database and caches its DAOs in public fields, and leaves parsing to
 * subclasses through syncSince and syncJson. syncFromUrl downloads first and then calls syncJson,
 * and each subclass's syncJson calls initDatabase before it uses any DAO field. Subclass loops
 * read the volatile cancelled flag, which another thread may set.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import com.brivitro.android.WattsUp.database.AppDatabase;

import app.charger.dao.ChargePointDao;
import app.charger.dao.ChargePointUnitDao;
import app.charger.dao.ChargerConnectorDao;
import app.charger.dao.ChargerConnectorQueryDao;
import app.charger.dao.ChargerOperatorDao;
import app.charger.dao.ChargerUnitDao;
import app.charger.dao.RecordDao;
import app.charger.dao.TariffDao;
import app.charger.dao.TariffLookup;
import app.charger.dao.VehicleConnectorDao;

import app.frontend.util.ThreadPools;
import logging.Logger;
import network.NetworkConfig;
import app.util.Utils;

import java.io.IOException;

import org.json.JSONException;

public abstract class BaseSynchronizer {

    public AppDatabase database;
    public ThreadPools executors = new ThreadPools();
    /**
     * Only ever set to true in this code, so once an instance is cancelled it skips all later
     * syncs. Being volatile, a flag set on one thread stops a loop running on another.
     */
    public volatile boolean cancelled = false;

    public ChargePointDao chargePointDao;
    public VehicleConnectorDao vehicleConnectorDao;
    public RecordDao recordDao;
    public TariffLookup tariffLookup;
    public ChargerOperatorDao chargerOperatorDao;
    public ChargerUnitDao chargerUnitDao;
    public TariffDao tariffDao;
    public ChargerConnectorQueryDao chargerConnectorQueryDao;
    public ChargerConnectorDao chargerConnectorDao;
    public ChargePointUnitDao chargePointUnitDao;
    /**
     * Filled from the same getter as chargerOperatorDao; the operator delete task reaches the
     * database through this field.
     */
    public ChargerOperatorDao operatorDao;

    public abstract void syncSince(Context context, long time) throws IOException, IllegalAccessException, JSONException;
    public abstract void syncJson(Context context, String json) throws JSONException;

    public final void initDatabase(final Context _context) {
        Logger.debug("AbstractSynchronizer", "Initializing DB connection ...");
        try {
            database = AppDatabase.getInstance(_context, executors);
            chargePointDao = database.getChargePointDao();
            vehicleConnectorDao = database.getVehicleConnectorDao();
            recordDao = database.getRecordDao();
            tariffLookup = database.getTariffLookup();
            chargerOperatorDao = database.getChargerOperatorDao();
            chargerUnitDao = database.getChargerUnitDao();
            chargerConnectorDao = database.getChargerConnectorDao();
            chargePointUnitDao = database.getChargePointUnitDao();
            chargerConnectorQueryDao = database.getChargerConnectorQueryDao();
            tariffDao = database.getTariffDao();
            operatorDao = database.getChargerOperatorDao();
        } catch(Exception e) {
            Log.wtf("AbstractSynchronizer", "--- DB connection FAILED!!");
            throw e;
        }
        Logger.debug("AbstractSynchronizer", "++ DB connection complete");
    }

    /**
     * Zero means "from the beginning". ChargerSynchronizer treats any value at or below zero as a
     * request for the full dump, while the other subclasses append 0 to their URL.
     */
    public final void syncAll(final Context context) throws IOException, IllegalAccessException, JSONException {
        syncSince(context, 0L);
    }

    public final void syncFromUrl(Context _context, String url) throws IOException, IllegalAccessException, JSONException {
        String json = downloadRawJson2(url);
        syncJson(_context, json);
    }

    public final String downloadRawJson2(final String url) throws IOException, IllegalAccessException {
        Logger.info("AbstractSynchronizer", "Downloading raw json from " + url);
        return Utils.download(url, NetworkConfig.getClient());
    }
}
