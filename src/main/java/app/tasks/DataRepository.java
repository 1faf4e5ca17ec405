/*
 * Wraps one AppDatabase and answers the app's questions about chargers, operators, units,
 * connectors, news, destinations and vehicles by combining dao calls in plain Java. The static
 * instance is replaced whenever a different database is passed in, and callers that hold the old
 * repository keep the old database. The higher-level methods are built from the lower ones:
 * findNearbyChargers narrows by bounding box and then by distance, and filterByVehicle then calls
 * areAllUnitsDisabled, isExcluded and getCompatibleConnectors. Each of those issues further
 * queries for every charger.
 */
package app.tasks;

import com.brivitro.android.WattsUp.database.AppDatabase;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargerUnitEntity;
import app.charger.model.DestinationEntity;
import app.charger.model.IdNamePair;
import app.charger.model.NewsEntity;
import app.charger.model.Vehicle;

import charger.model.ChargerStatus;
import charger.model.ConnectorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import routing.GpsPoint;

/**
 * The app's single access point to the database. Every call runs its queries on the calling
 * thread, so callers keep it off the main thread.
 */
public final class DataRepository {

    private static final String LOG_TAG = "DataRepository";

    /**
     * volatile lets a thread that skips the lock still see a fully constructed repository.
     */
    private static volatile DataRepository INSTANCE;

    public final AppDatabase database;

    private DataRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The repository over the given database; a new one only when the database changed.
     */
    public static DataRepository getInstance(AppDatabase database) {
        // Checked once without the lock and again inside it, so two threads that pass the same new
        // database create only one repository.
        if (INSTANCE == null || INSTANCE.database != database) {
            synchronized (DataRepository.class) {
                if (INSTANCE == null || INSTANCE.database != database) {
                    INSTANCE = new DataRepository(database);
                }
            }
        }
        return INSTANCE;
    }

    public final ChargePointEntity getChargerById(long id) {
        return database.getChargePointDao().findById(id);
    }

    /**
     * The charge points with the given ids, in the order of the ids; ids with no row are left out.
     */
    public final List<ChargePointEntity> loadChargePoints(List ids) {
        // Every element of ids must be a Number, otherwise the cast below throws
        // ClassCastException.
        long[] values = new long[ids.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Number) ids.get(i)).longValue();
        }
        // The rows are keyed by id so the result can follow the caller's id order rather than the
        // order the query returns.
        Map<Long, ChargePointEntity> byId = new HashMap<>();
        for (ChargePointEntity chargePoint : database.getChargePointDao().findByIds(values)) {
            byId.put(chargePoint.id, chargePoint);
        }
        List<ChargePointEntity> result = new ArrayList<>();
        for (long id : values) {
            // remove is used instead of get, so a repeated id appears only once, at its first
            // position: ids [5,3,5,9] with rows for 3 and 5 give [5,3].
            ChargePointEntity chargePoint = byId.remove(id);
            if (chargePoint != null) {
                result.add(chargePoint);
            }
        }
        return result;
    }

    /**
     * The operator named by the charge point, or the "Unknown" placeholder.
     */
    public final ChargerOperatorEntity getOperator(ChargePointEntity chargePoint) {
        // A charge point with no operator never reaches the title lookup and gets a newly created
        // placeholder.
        if (chargePoint.operator == null) {
            return ChargerOperatorEntity.createUnknown();
        }
        return ChargerOperatorEntity.findByJsonTitle(chargePoint.operator, this);
    }

    /**
     * Returns exactly what getOperator returns.
     */
    public final ChargerOperatorEntity findOperator(ChargePointEntity chargePoint) {
        return getOperator(chargePoint);
    }

    /**
     * Returns exactly what getOperator returns; no exclusion rule is applied here.
     */
    public final ChargerOperatorEntity getChargerExclusion(ChargePointEntity chargePoint) {
        return getOperator(chargePoint);
    }

    public final List<ChargerOperatorEntity> loadAllExclusions() {
        // Returns every operator row; nothing in this method filters them.
        return database.getChargerOperatorDao().getAllOperators();
    }

    public final List<ChargerUnitEntity> getUnits(long chargePointId) {
        return database.getChargePointUnitDao().findUnitsByChargePointId(chargePointId);
    }

    public final boolean hasContactless(List<ChargerUnitEntity> units) {
        // An empty list gives false.
        for (ChargerUnitEntity unit : units) {
            if (unit.offersContactless) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the charge point has units and every one of them is taxi-only.
     */
    public final boolean areAllUnitsDisabled(long chargePointId) {
        List<ChargerUnitEntity> units = getUnits(chargePointId);
        for (ChargerUnitEntity unit : units) {
            if (!unit.taxiOnly) {
                return false;
            }
        }
        // Returning !isEmpty keeps a charge point with no units from counting as disabled.
        return !units.isEmpty();
    }

    public final List<ChargerConnectorEntity> getConnectors(long chargePointId) {
        // Runs one connector query per unit, in unit order, so a charge point with n units costs n
        // + 1 queries.
        List<ChargerConnectorEntity> connectors = new ArrayList<>();
        for (ChargerUnitEntity unit : getUnits(chargePointId)) {
            connectors.addAll(database.getChargerConnectorQueryDao().getConnectorsForUnit(unit.id));
        }
        return connectors;
    }

    /**
     * The highest connector power of the charge point in kW, 0 without connectors.
     */
    public final int getPower(long chargePointId) {
        // Because the maximum starts at 0, no connectors give 0 and a negative power never wins;
        // powers 22, 50 and 11 give 50.
        int power = 0;
        for (ChargerConnectorEntity connector : getConnectors(chargePointId)) {
            power = Math.max(power, connector.power);
        }
        return power;
    }

    public final boolean isFavourite(long chargerId) {
        // Only checks whether a row exists; no row means false.
        return database.getFavouriteDao().findByChargerId(chargerId) != null;
    }

    public final ChargerStatus getLastStatus(long chargerId) {
        ChargePointEntity chargePoint = getChargerById(chargerId);
        // A missing charge point passes null to ChargerStatus.parse instead of failing here.
        return ChargerStatus.parse(chargePoint != null ? chargePoint.status : null);
    }

    public final List<NewsEntity> loadRecentNews() {
        List<NewsEntity> news = database.getNewsDao().getAll();
        // Sorts the list returned by the dao in place; LongFieldComparator alone decides the
        // order.
        Collections.sort(news, LongFieldComparator.INSTANCE);
        return news;
    }

    public final void removeNews(long id) {
        // Only the id is set on a new entity before delete is called; the row is never loaded
        // first.
        NewsEntity news = new NewsEntity();
        news.id = id;
        database.getNewsDao().delete(news);
    }

    public final void insertDestination(DestinationEntity destination) {
        // The log line includes the destination's toString.
        Logger.debug(LOG_TAG, "Saving destination: " + destination);
        database.getDestinationDao().insert(destination);
    }

    /**
     * The connector types of the vehicle (id and name of each); none without a vehicle.
     */
    public final List<IdNamePair> getConnectorsForVehicle(Vehicle vehicle) {
        if (vehicle == null) {
            // Returns a new mutable empty list on each call, so callers may add to the result.
            return new ArrayList<>();
        }
        return database.getRecordDao().findRecords(vehicle.id);
    }

    public final List<IdNamePair> resolvePairs(Vehicle vehicle) {
        return getConnectorsForVehicle(vehicle);
    }

    public final List<ConnectorType> getVehicleConnectors(Vehicle vehicle) {
        List<ConnectorType> types = new ArrayList<>();
        for (IdNamePair connector : getConnectorsForVehicle(vehicle)) {
            // Produces one ConnectorType per vehicle connector id, in the order the dao returned
            // them.
            types.add(ConnectorType.fromCode(connector.id));
        }
        return types;
    }

    public final List<ConnectorType> getConnectorsFor(Vehicle vehicle) {
        // Returns exactly what getVehicleConnectors returns.
        return getVehicleConnectors(vehicle);
    }

    /**
     * One entry per connector of the charge point that fits one of the vehicle's connectors.
     */
    public final List<ConnectorType> getCompatibleConnectors(long chargePointId, Vehicle vehicle) {
        // The vehicle's connectors are loaded once, outside the loop over the charge point's
        // connectors.
        List<IdNamePair> vehicleConnectors = getConnectorsForVehicle(vehicle);
        List<ConnectorType> compatible = new ArrayList<>();
        for (ChargerConnectorEntity connector : getConnectors(chargePointId)) {
            for (IdNamePair vehicleConnector : vehicleConnectors) {
                if (ConnectorType.isSameConnector(vehicleConnector.id, connector.connectionTypeId)) {
                    compatible.add(ConnectorType.fromCode(connector.connectionTypeId));
                    // The break adds each charge point connector at most once, even if several
                    // vehicle connectors match it: charge point connectors A, B, A against a
                    // vehicle with A give [A, A].
                    break;
                }
            }
        }
        return compatible;
    }

    /**
     * An operator whose name is a vehicle make serves only that make, so it is excluded for a
     * vehicle of any other make.
     */
    public final boolean isExcluded(Vehicle vehicle, ChargerOperatorEntity operator) {
        if (vehicle == null || operator == null) {
            return false;
        }
        // Every name from getChargerDao().getNames() is treated as a vehicle make, and a null name
        // is skipped.
        for (String make : database.getChargerDao().getNames()) {
            // Example: for a vehicle of make M, a name N that equals the operator's safeName,
            // shortName or name excludes the operator; the name M never does. If vehicle.make is
            // null, every matching name excludes.
            if (make != null && !make.equalsIgnoreCase(vehicle.make)
                    && (make.equalsIgnoreCase(operator.safeName) || make.equalsIgnoreCase(operator.shortName)
                    || make.equalsIgnoreCase(operator.name))) {
                return true;
            }
        }
        return false;
    }

    public final boolean isChargerExcluded(Vehicle vehicle, long chargePointId) {
        ChargePointEntity chargePoint = getChargerById(chargePointId);
        // A charge point id with no row is never excluded.
        return chargePoint != null && isExcluded(vehicle, getOperator(chargePoint));
    }

    /**
     * Keeps the chargers the vehicle can use: not excluded, with a compatible connector, and not
     * taxi-only in all units unless taxi-only chargers are wanted. Without a vehicle only the
     * taxi-only rule applies.
     */
    public final List<ChargePointEntity> filterByVehicle(Vehicle vehicle, ArrayList<ChargePointEntity> chargers,
                                                         boolean includeTaxiOnly) {
        List<ChargePointEntity> result = new ArrayList<>();
        for (ChargePointEntity charger : chargers) {
            // The taxi-only rule is checked first; when includeTaxiOnly is true, its unit query is
            // skipped entirely.
            if (!includeTaxiOnly && areAllUnitsDisabled(charger.id)) {
                continue;
            }
            // The || stops at the first rule that fails, so an excluded operator never triggers
            // the connector queries.
            if (vehicle != null && (isExcluded(vehicle, getOperator(charger))
                    || getCompatibleConnectors(charger.id, vehicle).isEmpty())) {
                continue;
            }
            result.add(charger);
        }
        return result;
    }

    /**
     * Keeps the chargers that meet the filter: highest power, number of units and contactless.
     */
    public final List<ChargePointEntity> filterChargers(List<ChargePointEntity> chargers, FilterSettings filter) {
        List<ChargePointEntity> result = new ArrayList<>();
        for (ChargePointEntity charger : chargers) {
            // Each charger costs one unit query here, plus another unit query and the connector
            // queries inside getPower.
            List<ChargerUnitEntity> units = getUnits(charger.id);
            // Example: a filter of 50 kW and 2 units drops a charger with 22 kW and 4 units; with
            // all defaults, every charger passes.
            if (getPower(charger.id) >= filter.minPowerKw && units.size() >= filter.minConnectors
                    && (!filter.requireFeature || hasContactless(units))) {
                result.add(charger);
            }
        }
        return result;
    }

    /**
     * Up to count chargers usable by the vehicle within radiusKm of the position, nearest first.
     */
    public final List<ChargePointEntity> findNearbyChargers(final GpsPoint position, Vehicle vehicle, int count,
                                                            double radiusKm, boolean includeTaxiOnly) {
        // One degree of latitude is taken as 111.32 km, so a 10 km radius gives a latitude delta
        // of about 0.0898.
        double latDelta = radiusKm / 111.32;
        // Degrees of longitude shrink with cos(latitude): at 60° that delta becomes about 0.18.
        // The 0.01 floor keeps the division bounded near the poles.
        double lonDelta = latDelta / Math.max(Math.cos(Math.toRadians(position.latitude)), 0.01);
        // Bounds are passed as the north latitude, west longitude, south latitude and east
        // longitude of a box around the position.
        List<ChargePointEntity> inBox = database.getChargePointDao().findInBounds(
                position.latitude + latDelta, position.longitude - lonDelta,
                position.latitude - latDelta, position.longitude + lonDelta);
        ArrayList<ChargePointEntity> inRadius = new ArrayList<>();
        for (ChargePointEntity charger : inBox) {
            // The box keeps its corners, so this distance check trims the result to a circle; the
            // distance is compared in metres.
            if (position.distanceTo(charger.getLatLng()) <= radiusKm * 1000.0) {
                inRadius.add(charger);
            }
        }
        List<ChargePointEntity> usable = filterByVehicle(vehicle, inRadius, includeTaxiOnly);
        // The comparator recomputes both distances on every comparison.
        Collections.sort(usable, new Comparator<ChargePointEntity>() {
            @Override
            public int compare(ChargePointEntity first, ChargePointEntity second) {
                return Double.compare(position.distanceTo(first.getLatLng()), position.distanceTo(second.getLatLng()));
            }
        });
        Logger.debug(LOG_TAG, usable.size() + " chargers found near " + position);
        // The sublist is copied so the result does not depend on usable. Count 0 gives an empty
        // list, and count must not be negative, or subList throws.
        return usable.size() > count ? new ArrayList<>(usable.subList(0, count)) : usable;
    }
}
