/*
 * Polls live charger statuses for the chargers set through setChargers. Each charger gets a
 * StatusRefresher with a refresh delay that grows with distance. A background task started by
 * startUpdates calls performUpdate repeatedly; each call counts every refresher down by 5 seconds
 * and fetches statuses for those that reach zero. Results reach listeners through dispatch
 * callbacks. The updating flag gates both the starting and the polling loop. One shared instance
 * comes from getInstance.
 */
package app.worker;

import android.util.Pair;

import com.brivitro.android.WattsUp.frontend.Main;

import app.background.DialogTask;

import app.callbacks.DispatchCallback;

import app.charger.model.ChargePointEntity;
import app.charger.model.IdNamePair;
import app.charger.model.Vehicle;

import app.charger2.MapLoadCallback;
import app.charger2.StatusDispatchCallback;

import app.frontend.util.AppSettings;

import app.pipeline.StatusUpdateManager;

import app.tasks.DataRepository;

import charger.model.ChargerStatus;

import location.LocationSource;

import logging.Logger;

import routing.GpsPoint;

import util.CameraPositionUtils;
import util.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatusesWorker {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    public static volatile StatusesWorker instance;
    public Main main;
    public List<IdNamePair> chargerTypes;
    public CopyOnWriteArrayList<StatusRefresher> statusRefreshers = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ResultCallback> chargeDetailListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ResultCallback<Pair<Long, ChargerStatus>>> statusListeners = new CopyOnWriteArrayList<>();
    public volatile boolean updating = false;
    public LocationSource locationSource;
    public StatusUpdateManager statusSource;

    /**
     * Equality and hash depend only on the charger, so the contains check in setChargers does not
     * add a second refresher for the same charger.
     */
    public final class StatusRefresher {
        public int delaySeconds = 0;
        /**
         * Seconds left before the next fetch. New refreshers start at 0, so the first
         * performUpdate after they are added fetches them at once.
         */
        public int countdown = 0;
        public ChargePointEntity charger;
        public ChargerStatus status = ChargerStatus.UNKNOWN;

        public StatusRefresher(ChargePointEntity chargePointEntity) {
            this.charger = chargePointEntity;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            ChargePointEntity chargePointEntity;
            ChargePointEntity chargePointEntity2;
            if (this == obj) {
                return true;
            }
            return obj != null && StatusRefresher.class == obj.getClass() && ((chargePointEntity = this.charger) == (chargePointEntity2 = ((StatusRefresher) obj).charger) || (chargePointEntity != null && chargePointEntity.equals(chargePointEntity2)));
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return Objects.hash(this.charger);
        }
    }

    /**
     * Delays scale linearly so that the farthest charger gets 120 seconds. The first five
     * refreshers in list order, and any that would get less than 15 seconds, get 15. Example:
     * farthest 12000 gives scale 0.01, so a charger at 6000 gets 60 and one at 1000 gets 15.
     * Without a location, delays stay as they were.
     */
    public final void assignDelays() {
        Logger.debug("StatusesWorker", "Assigning delays ...");
        if (this.locationSource.hasLocation()) {
            GpsPoint origin = CameraPositionUtils.toGpsPoint(this.locationSource.getLocation());
            // With an empty list the loops do not run, so this start value is never used as a
            // divisor.
            double max = Double.MIN_VALUE;
            GpsPoint current = CameraPositionUtils.toGpsPoint(this.locationSource.getLocation());
            double min = Double.MAX_VALUE;
            Iterator<StatusRefresher> it = this.statusRefreshers.iterator();
            while (it.hasNext()) {
                double distanceTo = current.distanceTo(it.next().charger.getLatLng());
                if (distanceTo > max) {
                    max = distanceTo;
                }
                if (distanceTo < min) {
                    min = distanceTo;
                }
            }
            Pair pair = new Pair(Double.valueOf(min), Double.valueOf(max));
            Iterator<StatusRefresher> it2 = this.statusRefreshers.iterator();
            int i = 0;
            while (it2.hasNext()) {
                StatusRefresher next = it2.next();
                // Farther chargers get proportionally longer delays, up to 120 seconds
                double scale = 120.0d / ((Double) pair.second).doubleValue();
                int delay = (int) (origin.distanceTo(next.charger.getLatLng()) * scale);
                if (delay < 15 || i < 5) {
                    delay = 15;
                }
                Logger.debug("StatusesWorker", "Assigning delay of " + delay + " seconds to charger " + next.charger.title);
                next.delaySeconds = delay;
                i++;
            }
        }
        Logger.debug("StatusesWorker", "+ Delays assigned");
    }

    /**
     * Refreshers whose charger id is missing from the new list are removed. Kept refreshers keep
     * their status and countdown. New chargers get fresh refreshers, and then all delays are
     * recomputed. A null list changes nothing.
     */
    public final synchronized void setChargers(List<ChargePointEntity> list) {
        if (list != null) {
            Logger.debug("StatusesWorker", "Setting chargers ...");
            ArrayList arrayList = new ArrayList();
            Iterator<StatusRefresher> it = statusRefreshers.iterator();
            while (it.hasNext()) {
                StatusRefresher next = it.next();
                Iterator<ChargePointEntity> chargerIterator = list.iterator();
                boolean found = false;
                while (true) {
                    if (!chargerIterator.hasNext()) {
                        break;
                    }
                    ChargePointEntity charger = chargerIterator.next();
                    if (charger.id == next.charger.id) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    arrayList.add(next);
                } else {
                    Logger.debug("StatusesWorker", "Charger " + next.charger.title + " will be kept.");
                }
            }
            // Removal happens before the additions, so chargers that were just added can never be
            // removed in the same call.
            statusRefreshers.removeAll(arrayList);
            Logger.debug("StatusesWorker", "Setting chargers (count: " + list.size() + ") ...");
            for (ChargePointEntity chargePointEntity : list) {
                StatusRefresher statusRefresher = new StatusRefresher(chargePointEntity);
                if (!statusRefreshers.contains(statusRefresher)) {
                    statusRefreshers.add(statusRefresher);
                }
            }
            assignDelays();
            Logger.debug("StatusesWorker", "+ Chargers set");
        }
    }

    public final void addStatusListener(ResultCallback<Pair<Long, ChargerStatus>> statusListener) {
        this.statusListeners.add(statusListener);
    }

    /**
     * Returns a new map from charger id to status that leaves out chargers still UNKNOWN; changes
     * to it do not affect the refreshers.
     */
    public final Map<Long, ChargerStatus> getStatuses() {
        HashMap hashMap = new HashMap();
        Iterator<StatusRefresher> it = this.statusRefreshers.iterator();
        while (it.hasNext()) {
            StatusRefresher next = it.next();
            if (ChargerStatus.UNKNOWN != next.status) {
                hashMap.put(Long.valueOf(next.charger.id), next.status);
            }
        }
        return hashMap;
    }

    /**
     * Works on a sorted copy, so the shared list keeps its order and nearer chargers are fetched
     * first. The loop checks updating before every refresher, so stopUpdates takes effect in the
     * middle of a pass. Delays are recomputed at the end because the position may have changed.
     */
    public final synchronized void performUpdate() {
        Logger.debug("StatusesWorker", "Performing update ...");
        GpsPoint origin = this.locationSource.getCurrentPosition();
        if (origin != null) {
            ArrayList<StatusRefresher> arrayList = new ArrayList<>();
            arrayList.addAll(this.statusRefreshers);
            Collections.sort(arrayList, new RefresherDistanceComparator(origin));
            Iterator<StatusRefresher> it = arrayList.iterator();
            while (it.hasNext() && this.updating) {
                StatusRefresher next = it.next();
                // Each call takes 5 seconds off the countdown, which means this method is expected
                // to run about every 5 seconds.
                next.countdown -= 5;
                if (next.countdown <= 0) {
                    Logger.debug("StatusesWorker", "Refreshing statuses ...");
                    next.countdown = next.delaySeconds;
                    refreshStatus(next);
                }
            }
            assignDelays();
        }
    }

    /**
     * Each fetch is made only when the listener group it feeds has members, so with no listeners
     * no request is sent.
     */
    public final void refreshStatus(StatusRefresher statusRefresher) {
        ChargePointEntity chargePointEntity = statusRefresher.charger;
        if (!this.chargeDetailListeners.isEmpty()) {
            this.statusSource.fetchStatuses(chargePointEntity, this.chargerTypes, new DispatchCallback(this, chargePointEntity, 3));
        }
        if (!this.statusListeners.isEmpty()) {
            StatusDispatchCallback handler = new StatusDispatchCallback(this, statusRefresher, chargePointEntity);
            this.statusSource.fetchCompatibleStatuses(chargePointEntity.id, this.chargerTypes, new MapLoadCallback(handler, 2));
        }
    }

    public final void clearListeners() {
        this.chargeDetailListeners.clear();
        this.statusListeners.clear();
    }

    /**
     * The check and the set share one lock, so a second call cannot submit a second polling task.
     * The executor call happens outside the lock.
     */
    public final void startUpdates() {
        Logger.info("StatusesWorker", "Starting updates");
        synchronized (this) {
            if (this.updating) {
                Logger.warn("StatusesWorker", "- Updates already enabled, quitting");
                return;
            }
            Logger.info("StatusesWorker", "++ Updates confirmed");
            this.updating = true;
        }
        this.main.executors.statusesExecutor.execute(new DialogTask(this, 7));
    }

    public final void stopUpdates() {
        Logger.info("StatusesWorker", "Stopping updates");
        // Clearing the flag ends the loop in performUpdate at the next refresher.
        this.updating = false;
    }

    /**
     * Only the first call uses its arguments: it builds the worker and loads the connector types
     * for the selected vehicle. Later calls return the same instance whatever they are passed.
     */
    public static StatusesWorker getInstance(Main main, LocationSource locationSource, StatusUpdateManager statusSource) {
        if (instance == null) {
            DataRepository repository = main.getRepository();
            Vehicle selected = AppSettings.getSelectedVehicle(repository, main.getApplicationContext());
            StatusesWorker statusesWorker = new StatusesWorker();
            statusesWorker.main = main;
            statusesWorker.locationSource = locationSource;
            statusesWorker.statusSource = statusSource;
            statusesWorker.chargerTypes = repository.getConnectorsForVehicle(selected);
            instance = statusesWorker;
        }
        return instance;
    }
}
