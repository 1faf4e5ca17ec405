/*
 * Finds the chargers along each route in the routes list. Each route is buffered, and a rectangle
 * query around the outer buffer gets candidate chargers from the database. Only candidates inside
 * the outer buffer are kept, then filtered by vehicle and by the filter settings. Each kept
 * charger is stored with its operator exclusion and an all-units-disabled flag.
 * loadSurroundingChargers fills routeChargers in the same order as routes, and
 * getSurroundingChargers reads one route's list back by position. A progress listener hears after
 * each route is done.
 */
package app.worker;

import android.util.Pair;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.Vehicle;

import app.tasks.DataRepository;
import app.tasks.FilterSettings;

import tuples.Triple;

import geometry.Route;

import logging.Logger;

import routing.GpsPath;
import routing.GpsPoint;
import routing.RouteUtils;

import util.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SurroundingChargersWorker {
    /**
     * One outer buffer is appended per route in each load; innerBuffers works the same way with
     * the narrow buffer.
     */
    public ArrayList<Route> outerBuffers = new ArrayList<>();
    public DataRepository repository;
    public ResultCallback<Integer> progressListener;
    public ArrayList<GpsPath> routes = new ArrayList<>();
    public int routeIndex = 0;
    /**
     * Passed to repository.filterChargers as the second filtering step after the vehicle filter.
     */
    public FilterSettings chargerCache = new FilterSettings();
    public Vehicle filter;
    public boolean includeAll;
    public ArrayList<List<Triple<ChargePointEntity, ChargerOperatorEntity, Boolean>>> routeChargers;
    public ArrayList<Route> innerBuffers = new ArrayList<>();

    public SurroundingChargersWorker(DataRepository repository, Vehicle filter, boolean includeAll) {
        this.repository = repository;
        this.filter = filter;
        this.includeAll = includeAll;
    }

    public final void loadSurroundingChargers() {
        Logger.info("SurroundingChargersWrk", "Loading surrounding chargers ...");
        // Replaced on every load, so index i of routeChargers always belongs to routes.get(i) from
        // this run.
        routeChargers = new ArrayList<>();
        int size = routes.size();
        for (int index = 0; index < size; index++) {
            GpsPath route = routes.get(index);
            // The narrow buffer is only stored; the charger search below uses the wide one.
            Route innerBuffer = RouteUtils.buffer(route, 0.002d);
            this.innerBuffers.add(innerBuffer);
            Route outerBuffer = RouteUtils.buffer(route, 0.04d);
            this.outerBuffers.add(outerBuffer);
            Logger.info("DataRepository", "Finding surrounding chargers ...");
            // The envelope's corners bound a rectangle that the database query can use. The exact
            // buffer containment test then runs in memory on that smaller set.
            Pair pair = RouteUtils.getBoundingCorners(outerBuffer.getEnvelope());
            Logger.debug("DataRepository", "+ border points computed");
            GpsPoint topLeft = (GpsPoint) pair.first;
            GpsPoint bottomRight = (GpsPoint) pair.second;
            Logger.debug("DataRepository", "Finding chargers in rectangle: topleft = " + topLeft + ", bottomRight = " + bottomRight);
            long startMillis = System.currentTimeMillis();
            List<ChargePointEntity> inRectangle = this.repository.database.getChargePointDao().findInBounds(topLeft.latitude, topLeft.longitude, bottomRight.latitude, bottomRight.longitude);
            long endMillis = System.currentTimeMillis();
            Logger.debug("DataRepository", inRectangle.size() + " chargers found in " + (endMillis - startMillis) + " ms.");
            Logger.debug("DataRepository", "+ chargers in rectangular area fetched");
            // Keep only chargers that lie inside the buffered route area
            ArrayList<ChargePointEntity> inBuffer = new ArrayList<>();
            for (ChargePointEntity charger : inRectangle) {
                if (RouteUtils.contains(charger.getLatLng(), outerBuffer)) {
                    inBuffer.add(charger);
                }
            }
            Logger.debug("DataRepository", "+ chargers filtered by buffer area");
            List<ChargePointEntity> surroundingChargers = this.repository.filterByVehicle(this.filter, inBuffer, this.includeAll);
            Logger.info("DataRepository", "+++ Surrounding chargers fetched (" + surroundingChargers.size() + ")");
            List<ChargePointEntity> filterChargers = this.repository.filterChargers(surroundingChargers, this.chargerCache);
            // The empty list is added before it is filled, so routeChargers.get(index) below
            // refers to this route even when no charger passes the filters.
            this.routeChargers.add(new ArrayList<Triple<ChargePointEntity, ChargerOperatorEntity, Boolean>>());
            Iterator<ChargePointEntity> filteredIterator = filterChargers.iterator();
            while (filteredIterator.hasNext()) {
                ChargePointEntity next = filteredIterator.next();
                // Each entry holds the charger, the repository's exclusion entry for it, and
                // whether all of its units are disabled.
                this.routeChargers.get(index).add(new Triple<ChargePointEntity, ChargerOperatorEntity, Boolean>(next, this.repository.getChargerExclusion(next), this.repository.areAllUnitsDisabled(next.id)));
            }
            Logger.debug("SurroundingChargersWrk", "++ Surrounding chargers for route " + index + " computed");
            ResultCallback<Integer> progressListener = this.progressListener;
            if (progressListener != null) {
                // Reports the index of the route just finished, starting at 0.
                progressListener.onResult(index);
            }
            this.routeIndex++;
        }
    }

    public final List<Triple<ChargePointEntity, ChargerOperatorEntity, Boolean>> getSurroundingChargers(int position) {
        // Returns null before the first load or for a position outside the loaded range, never an
        // exception.
        return routeChargers != null && position >= 0 && position < routeChargers.size() ? routeChargers.get(position) : null;
    }
}
