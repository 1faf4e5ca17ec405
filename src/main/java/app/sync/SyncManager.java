/*
 * Coordinates the four synchronizers and operator icon loading. The constructor derives
 * lastSyncTime from the stored p_last_update value. syncAll runs operators, tariffs, vehicles and
 * chargers in that order, so the charger sync can look up operators and tariffs, and then reloads
 * every operator's graphics. syncIfStale refreshes only chargers, either fully or as a delta.
 * cancelSync raises each synchronizer's flag, and updateLastSyncTime stores the current time for
 * the next constructor to read.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.brivitro.android.WattsUp.database.AppDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.tasks.DataRepository;
import app.charger.model.ChargerOperatorEntity;
import app.files.FileUtils;
import app.frontend.IconRewriteTask;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.frontend.util.ThreadPools;
import app.image.BitmapKey;
import app.image.ImageSize;
import app.image.ImageLoader;
import logging.Logger;
import app.storage.IconPaths;
import app.common.BitmapCache;

import org.json.JSONException;

public final class SyncManager {

    public Context context;

    public TariffSynchronizer tariffSync;
    public VehicleSynchronizer vehicleSync;
    public ChargerSynchronizer chargerSync;
    public OperatorSynchronizer operatorSync;

    /**
     * Only cancelSync sets it; the sync loops stop on each synchronizer's own flag.
     */
    public boolean cancelled = false;

    /**
     * Seconds since the epoch, one hour before the stored value.
     */
    public long lastSyncTime;

    public SyncManager(final Context _context) {
        context = _context;

        tariffSync = new TariffSynchronizer();
        vehicleSync = new VehicleSynchronizer();
        chargerSync = new ChargerSynchronizer();
        operatorSync = new OperatorSynchronizer();

        Logger.debug("SyncManager", "Loading last sync time");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final long timestamp = System.currentTimeMillis() / 1000;
        final long earliestAllowedTimestamp = 1667377358L;
        // A missing key yields the fallback constant.
        final long nativeTimestamp = sp.getLong("p_last_update", earliestAllowedTimestamp);
        long useTimestamp;
        // A stored time later than now, in seconds, is not used; the constant replaces it. For
        // example, stored 10000 with now 9000 falls back, while stored 8000 is kept and becomes
        // 4400.
        if(nativeTimestamp <= timestamp) {
            useTimestamp = nativeTimestamp;
        }
        else
            useTimestamp = earliestAllowedTimestamp;
        // step back one hour
        useTimestamp -= 3600;
        lastSyncTime = useTimestamp;
        Logger.debug("SyncManager", "+ Loaded last sync time as: " + lastSyncTime);
    }

    public final void syncAll() throws IOException, IllegalAccessException, JSONException {
        Logger.info("SyncManager", "Performing full sync!");

        operatorSync.syncAll(context);
        tariffSync.syncAll(context);
        vehicleSync.syncAll(context);
        chargerSync.syncAll(context);

        // Runs only after all four syncs return without throwing; an exception from any sync skips
        // the later syncs and the graphics.
        preloadAllGraphics();
    }

    public final void syncIfStale() throws IOException, IllegalAccessException, JSONException {
        final long timestamp = System.currentTimeMillis() / 1000;

        long synctime = timestamp - lastSyncTime;
        // For example, with lastSyncTime 1000000, a clock at 2209601 gives 1209601 and a full
        // charger sync, while 2209600 or less takes the delta path.
        if(synctime > 1209600 /*2 weeks*/) {
            chargerSync.syncAll(context);
        }
        else
            chargerSync.syncSince(context, lastSyncTime);
    }

    /**
     * Merges the operators changed in the last operator sync with stored operators that lack some
     * image, and preloads each once. The HashSets drop duplicates according to the entity's own
     * equality. Because it reads operatorsNeedingSync, it reflects the most recent operator sync
     * on this manager that reached its end.
     */
    public final void preloadOutdatedGraphics() {
        ArrayList operators = operatorSync.operatorsNeedingSync;
        HashSet outdatedOperators = new HashSet(operators);

        DataRepository repository = DataRepository.getInstance((AppDatabase.getInstance(context, new ThreadPools())));
        List allOperators = repository.loadAllExclusions();
        ArrayList noGraphicsOperators = new ArrayList();
        for(Object operator : allOperators) {
            if(!AppSettings.hasAllOperatorImages(context, (ChargerOperatorEntity) operator)) {
                noGraphicsOperators.add(operator);
            }
        }
        HashSet noGraphicsOperatorsSet = new HashSet(noGraphicsOperators);

        HashSet needLoad = new HashSet();
        needLoad.addAll(outdatedOperators);
        needLoad.addAll(noGraphicsOperatorsSet);

        Logger.info("SyncManager", "Sync operator images (" + outdatedOperators.size() + " need sync, "+ noGraphicsOperatorsSet.size() + " has no graphics; " + needLoad.size() + " total)");

        for(Object operator : needLoad) {
            preloadGraphics((ChargerOperatorEntity) operator);
        }
    }

    public final void preloadAllGraphics() {
        DataRepository repository = DataRepository.getInstance((AppDatabase.getInstance(context, new ThreadPools())));
        List allOperators = repository.loadAllExclusions();
        for(Object operator : allOperators) {
            preloadGraphics((ChargerOperatorEntity) operator);
        }
    }

    /**
     * For an operator with graphics, each ImageSize is handled in turn. The in-memory cache entry
     * is removed under the cache's lock and the image is marked updated. The icon file is then
     * ensured in the disk cache, dropped from the bitmap pool and loaded with an IconRewriteTask
     * target. When load returns null, the target runs directly on this thread.
     */
    public final void preloadGraphics(final ChargerOperatorEntity operator) {
        Logger.info("SyncManager", "Preloading graphics for operator: " + operator.safeName);
        if(operator.hasGraphics) {
            Context _context = context;
            BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.iconCache;

            // invalidate and reload every icon type
            Logger.debug("FrontendUtils", "Rewriting icons for operator: " + operator + " ...");
            for(ImageSize type : ImageSize.values()) {
                Logger.debug("FrontendUtils", "Rewriting icon - operator: " + operator + "type: " + type + " ...");

                final BitmapKey cacheKey = new BitmapKey(operator, type);

                // flush existing
                synchronized(cache) {
                    cache.map.remove(cacheKey);
                }

                AppSettings.markImageUpdated(_context, cacheKey);

                IconRewriteTask target = new IconRewriteTask(operator, type, _context, cacheKey, 0);

                String cacheLocation = IconPaths.getIconPath(_context, operator, type);
                FileUtils.ensureFile(cacheLocation, ImageLoader.forContext(_context).diskCache());
                ImageLoader.removeFromPool(cacheLocation, ImageLoader.forContext(_context).bitmapPool());
                if(ImageLoader.load(_context, cacheLocation, false, target) == null)
                    target.run();
            }
        }
        else
            Logger.warn("SyncManager", operator.safeName + " has no graphics. Skipped.");
    }

    /**
     * Loops check their flags only between elements, so the current transaction finishes before a
     * sync returns. The flags are never cleared, so these synchronizer instances stay cancelled.
     */
    public final void cancelSync() {
        cancelled = true;
        Logger.info("SyncManager", "Cancelling synchronization");
        operatorSync.cancelled = true;
        tariffSync.cancelled = true;
        vehicleSync.cancelled = true;
        chargerSync.cancelled = true;
        Logger.info("SyncManager", "++ Sync canceled");
    }

    /**
     * Stores whole seconds, matching the constructor's comparison, using apply, which writes to
     * disk asynchronously.
     */
    public final void updateLastSyncTime() {
        long timestamp = System.currentTimeMillis() / 1000;
        Logger.debug("SyncManager", "Updating last sync time: " + timestamp);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("p_last_update", timestamp);
        editor.apply();

        Logger.debug("SyncManager", "++ Updated last sync time");
    }
}
