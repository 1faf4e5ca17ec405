/*
 * Works out one status per charger unit that can serve a vehicle's connector types, for a given
 * charge point. The central method checks each unit against summary records, then loads raw
 * connector responses, either from a per-charger cache or by grouping units by operator and asking
 * a status client built for that operator. Each operator's responses are passed through up to two
 * per-unit adjustment passes before they are cached. Every response is then given a connector type
 * and matched against the vehicle's types. The worst status per unit is handed to the callback.
 * Responses are kept in UpdaterResponses, which rejects two entries for the same unit and
 * connector.
 */
package app.pipeline;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;

import app.callbacks.ConnectorResponseFilter;
import app.callbacks.DispatchTask;
import app.callbacks.PurchaseCallbacks;
import app.background.ClickTask;
import app.common.BitmapCache;
import util.ResultCallback;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargerUnitEntity;
import app.charger.model.IdNamePair;
import records.ChargerRecord;
import app.charger2.DuplicateChargerFilter;
import app.charging.ChargeNetNZUpdater;
import app.charging.ChargeNetNZVariantUpdater;
import app.charging.PodPointNissanUpdater;
import app.common.ChargerFlags;
import tuples.Triple;
import app.esb.station.EsbIrelandStatusClient;
import app.esb.station.EsbIrelandStatusUpdater;
import app.esb.station.EsbUkStatusUpdater;
import logging.Logger;
import app.route.NetworkNumbers;
import app.status.AbstractStatusUpdater;
import app.statusupdate.ChargeYourCarLiveUpdater;
import app.statusupdate.ChargeYourCarTestUpdater;
import app.statusupdate.ChargeYourCarUpdater;
import app.statusupdate.PolarUpdater;
import app.tasks.DataRepository;
import app.updaters.BasicUpdater;
import app.updaters.DirectUpdater;
import app.updaters.ExtendedUpdater;
import app.updaters.GenericUpdater;
import app.updaters.HybridUpdater;
import app.updaters.LegacyUpdater;
import app.updaters.ModeUpdater;
import app.updaters.StandardUpdater;
import app.updaters.TariffUpdater;
import app.updaters.VariantUpdater;
import charger.model.ChargerStatus;
import charger.model.ConnectorType;
import ocpi.EcoMovementNumericProvider;
import ocpi.EcoMovementProvider;
import ocpi.OcpiProvider;
import ocpi.OspreyProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

/**
 * Status Update Manager fetches the statuses of charger units and their connectors
 * and reduces them to one status per compatible unit.
 */
public final class StatusUpdateManager {

    private static final String TAG = "StatusUpdateManager";
    /**
     * Shared instance set once under the class lock in getInstance; volatile so that a thread
     * which skips the lock still sees a fully built object.
     */
    public static volatile StatusUpdateManager instance;

    /** Cache for updater responses */
    public BitmapCache<Long, UpdaterResponses> statusCache = new BitmapCache<>(60L, 1L);

    /**
     * Used for connector and unit-by-charge-point queries, while dataRepository (and its own
     * database) serves the unit, charger and summary lookups; both are set only by the
     * constructor.
     */
    public AppDatabase database;
    public DataRepository dataRepository;

    /**
     * Obtains singleton {@link StatusUpdateManager} instance.
     * @param mainInstance object instance
     * @return StatusUpdateManager instance
     */
    public static StatusUpdateManager getInstance(final Main mainInstance) {
        // Double-checked locking: the unlocked test keeps later calls cheap, and the locked test
        // stops two threads that both saw null from building two managers. The argument is used
        // only by the call that creates the instance and is ignored afterwards.
        if (null == instance) {
            synchronized (StatusUpdateManager.class) {
                if (null == instance) {
                    instance = new StatusUpdateManager(mainInstance);
                }
            }
        }
        return instance;
    }

    /** Adjusts raw responses by applying the first and second pass filters of each unit.
     * @param rawResponses responses from all units to be filtered
     * @param units units with their flags
     * @return adjusted responses for units
     */
    public UpdaterResponses adjustResponses(final UpdaterResponses rawResponses,
                                            final List<Triple<Long, String, ChargerFlags>> units) {
        // Collects the adjusted responses of every unit in order; each unit contributes either its
        // own unchanged responses or the output of the last pass that triggered.
        final UpdaterResponses allAdjusted = new UpdaterResponses();
        // Responses with this status are the ones the passes look for
        final ChargerStatus statusToSubstitute = ChargerStatus.IN_USE;

        // Each triple is (database unit id, unit CPO id, parsed flags), as built in
        // fetchCompatibleStatuses; flags must be non-null or requireNonNull throws.
        for (final Triple<Long, String, ChargerFlags> unit : units) {
            // The CPO id is read again from the unit table by id rather than taken from the
            // triple, so the unit must exist there or this line throws.
            final String cpoId = dataRepository.database.getChargerUnitDao().findUnitById(unit.first).cpoId;
            final ChargerFlags flags = Objects.requireNonNull(unit.third);
            final UpdaterResponses responsesForUnit = new UpdaterResponses();

            // First, collect the responses of this unit; responses for other units are discarded.
            for (final UpdaterResponses.Response response : rawResponses.responses) {
                // Every raw response needs a non-null unitCpoId, because equals is called on it;
                // responses of units that are not in the list are dropped here.
                if (response.unitCpoId.equals(cpoId)) {
                    responsesForUnit.addResponse(response);
                }
            }

            // Status given to the connectors matched by a triggering pass. For example, flags with
            // unknownDefault set turn them to UNKNOWN, while otherwise they become IN_USE, the
            // same status that triggered the pass.
            final ChargerStatus defaultStatus = flags.unknownDefault ?
                    ChargerStatus.UNKNOWN : statusToSubstitute;
            UpdaterResponses adjustedUnitResponse = new UpdaterResponses();

            // Starting set for the passes; it holds the same responses as responsesForUnit and is
            // only replaced when a pass produces something.
            for (final UpdaterResponses.Response response : responsesForUnit.responses) {
                if (null != cpoId && cpoId.equals(response.unitCpoId)) {
                    adjustedUnitResponse.addResponse(response);
                }
            }

            // First pass, unless the unit's flags skip it
            if (!flags.skipFirstPass) {
                final UpdaterResponses filteredFirstPass = new UpdaterResponses();

                // Only the first response that meets a trigger is used; the break after each
                // rewrite stops the scan, so later IN_USE responses of the same unit cannot start
                // a second rewrite.
                for (final UpdaterResponses.Response response : adjustedUnitResponse.responses) {
                    final ConnectorType connectorType = resolveConnectorType(response);

                    boolean isCommando = connectorType.isDc();

                    // A DC connector reported IN_USE makes every response accepted by
                    // DuplicateChargerFilter take defaultStatus. updateMatching copies all of the
                    // unit's unfiltered responses, so the result still has one entry per
                    // connector.
                    if (isCommando && statusToSubstitute == response.status) {
                        for (final UpdaterResponses.Response adjustedResponse :
                                UpdaterResponses.updateMatching(defaultStatus, responsesForUnit, new DuplicateChargerFilter(this, response))
                                        .responses) {
                            filteredFirstPass.addResponse(adjustedResponse);
                        }
                        break;
                    }

                    // Checked only when the DC trigger above did not fire for this response. It
                    // compares the connector type's currentType with 1, and a match with IN_USE
                    // rewrites the responses accepted by DispatchTask.
                    final boolean isChademoAdaptercado = 1 == connectorType.currentType;

                    if (isChademoAdaptercado && statusToSubstitute == response.status) {
                        for (final UpdaterResponses.Response adjustedResponse :
                                UpdaterResponses.updateMatching(defaultStatus, responsesForUnit, new DispatchTask(this, response, 3))
                                        .responses) {
                            filteredFirstPass.addResponse(adjustedResponse);
                        }
                        break;
                    }
                }
                // An empty result means no response triggered the pass, so the unit keeps its
                // unchanged responses.
                adjustedUnitResponse = !filteredFirstPass.isEmpty() ? filteredFirstPass : adjustedUnitResponse;
            }

            // Second pass, unless the unit's flags skip it
            if (!flags.skipSecondPass) {
                final UpdaterResponses filteredSecondPass = new UpdaterResponses();

                // Same scan as the first pass, but with only the DC trigger and
                // ConnectorResponseFilter. When it fires, its output is built from the unit's
                // unfiltered responses, so it replaces any first-pass result.
                for (final UpdaterResponses.Response response : adjustedUnitResponse.responses) {
                    final ConnectorType connectorType = resolveConnectorType(response);

                    boolean isCommando = connectorType.isDc();

                    if (isCommando && statusToSubstitute.equals(response.status)) {
                        for (final UpdaterResponses.Response adjustedResponse :
                                UpdaterResponses.updateMatching(defaultStatus, responsesForUnit, new ConnectorResponseFilter(this, response))
                                        .responses) {
                            filteredSecondPass.addResponse(adjustedResponse);
                        }
                        break;
                    }
                }
                adjustedUnitResponse = !filteredSecondPass.isEmpty() ? filteredSecondPass : adjustedUnitResponse;
            }

            // addAll skips the duplicate check of addResponse. Responses of different units cannot
            // collide, but a unit listed twice would add its responses twice.
            allAdjusted.responses.addAll(adjustedUnitResponse.responses);
        }
        return allAdjusted;
    }

    /**
     * Gets responses from provided connectors.
     *
     * @param units units cpo IDs
     * @return responses of the units
     */
    public UpdaterResponses requestStatuses(final ChargerOperatorEntity operator,
                                            final String ocpiLocation,
                                            final AbstractStatusUpdater updater,
                                            final List<Triple<Long, String, ChargerFlags>> units) throws IOException,
            IllegalAccessException, JSONException {
        // Returns raw, unadjusted responses for the given units of one operator; adjustResponses
        // is applied by the caller.
        Logger.debug(TAG, "Trying to get responses from " + operator + " server. ocpiLocation: " + ocpiLocation);
        // supportsLiveStatus builds and discards a status client only to test that one exists for
        // this operator.
        if (supportsLiveStatus(operator)) {
            try {
                final UpdaterResponses responsesForUnits = new UpdaterResponses();
                // Gets status from OCPI response
                if (updater.isConnected()) {
                    Logger.debug(TAG, "This charger supports OCPI");
                    if (updater.supportsMultipleUnits()) {
                        Logger.debug(TAG, "Supports OCPI multiple units");

                        // Batch request: one call carries every unit's CPO id paired with its
                        // flags, and the collector writes into the shared responsesForUnits.
                        final List<Pair<String, ChargerFlags>> unitsFlags = new ArrayList<>();
                        for (final Triple<Long, String, ChargerFlags> unit : units) {
                            unitsFlags.add(new Pair<>(unit.second, unit.third));
                        }
                        updater.sendRequest(ocpiLocation, unitsFlags, dataRepository,
                                new SecondaryCollector(responsesForUnits, 0));

                    } else if (updater.supportsWholeUnit()) {
                        Logger.debug(TAG, "Supports OCPI whole unit");
                        for (final Triple<Long, String, ChargerFlags> unit : units) {
                            updater.connect();
                        }

                    } else if (updater.supportsSingleConnector()) {
                        Logger.debug(TAG, "Supports OCPI single connector");
                        for (final Triple<Long, String, ChargerFlags> unit : units) {
                            final long chargerUnitID = unit.first;
                            for (final ChargerConnectorEntity connector : database.getChargerConnectorQueryDao().getConnectorsForUnit(chargerUnitID)) {
                                updater.disconnect();
                            }
                        }
                    }
                } else {
                    // Non-connected updaters use the fetch methods, and each hands a collector
                    // bound to the same responsesForUnits, so all results end up in one object.
                    if (updater.supportsMultipleUnits()) {
                        Logger.debug(TAG, "Supports multiple units (non-OCPI)");
                        final List<String> cpoIds = new ArrayList<>();
                        for (final Triple<Long, String, ChargerFlags> unit : units) {
                            cpoIds.add(unit.second);
                        }
                        updater.fetchStatuses(cpoIds,
                                new PurchaseCallbacks(responsesForUnits,5));

                    } else if (updater.supportsWholeUnit()) {
                        Logger.debug(TAG, "Supports whole unit (non-OCPI)");
                        for (final Triple<Long, String, ChargerFlags> unit : units) {
                            updater.fetchXmlStatus(unit.second,
                                    new ClickTask(responsesForUnits, 9));
                        }

                    } else if (updater.supportsSingleConnector()) {
                        Logger.debug(TAG, "Supports single connector (non-OCPI)");
                        for (final Triple<Long, String, ChargerFlags> unit : units) {
                            final long chargerUnitID = unit.first;
                            // One request per connector row of each unit, keyed by the unit's CPO
                            // id and the connector's cpoRef.
                            for (final ChargerConnectorEntity connector : database.getChargerConnectorQueryDao().getConnectorsForUnit(chargerUnitID)) {
                                updater.fetchConnectorStatus(unit.second, connector.cpoRef,
                                        new SecondaryCollector(responsesForUnits, 1));
                            }
                        }
                    }
                }
                Logger.debug(TAG, "+ Got responses from " + operator + " server");

                Logger.debug(TAG, "Raw responses: " + responsesForUnits);

                // The collected object is returned once the request calls have returned; a unit
                // that produced no response simply has no entry.
                return responsesForUnits;
            } catch (final Exception ex) {
                if (Logger.isLoggable(TAG)) Log.d(TAG, "- Getting status(es) failed", ex);
                return new UpdaterResponses();
            }
        } else {
            Logger.debug(TAG, "Live status not available, using Wattsup server");
        }
        // Fall back to the Wattsup server.
        Logger.debug(TAG, "Trying to get responses from Wattsup server ...");
        // Fallback path for operators with no live status client; unlike the live path, exceptions
        // raised here reach the caller.
        final UpdaterResponses responsesForUnits = new UpdaterResponses();
        // Whole-unit updaters get one grouped request per unit, named by the operator's safeName.
        // Otherwise one request is made per connector row, with unit CPO id and connector cpoRef.
        if (updater.supportsWholeUnit()) {
            for (final Triple<Long, String, ChargerFlags> unit : units) {
                SecondaryCollector networkCallback = new SecondaryCollector(responsesForUnits, 2);
                updater.fetchGroupedStatus(operator.safeName, unit.second, networkCallback);
            }
        } else {
            for (final Triple<Long, String, ChargerFlags> unit : units) {
                final long chargerUnitID = unit.first;
                for (final ChargerConnectorEntity connector : database.getChargerConnectorQueryDao().getConnectorsForUnit(chargerUnitID)) {
                    updater.fetchGroupedStatus(unit.second, connector.cpoRef,
                            new PrimaryCollector(responsesForUnits, 1));
                }
            }
        }
        Logger.debug(TAG, "+ Got responses from Wattsup server");
        return responsesForUnits;
    }

    /**
     * Resolves connector type of response.
     * @param response updater response
     * @return resolved connector
     */
    public ConnectorType resolveConnectorType(final UpdaterResponses.Response response) {
        // A type already carried by the response wins; only untyped responses cost a database
        // lookup.
        ConnectorType connectorType = response.connectorType;
        if (null != connectorType) {
            return connectorType;
        } else {
            // The response has no connector type, so look it up from the unit's connectors.
            final String connectorId = response.connectorId;
            final String unitCpoId = response.unitCpoId;
            // Untyped responses need a non-null connectorId and a unit that can be found by CPO
            // id, since both are dereferenced. The first connector whose cpoRef equals the id
            // supplies the type, and no match leaves UNKNOWN.
            final ChargerUnitEntity unit = dataRepository.database.getChargerUnitDao().findUnitByCpoId(unitCpoId);
            connectorType = ConnectorType.UNKNOWN;
            for (final ChargerConnectorEntity connector : dataRepository.database.getChargerConnectorQueryDao().getConnectorsForUnit(unit.id)) {
                if (connectorId.equals(connector.cpoRef)) {
                    connectorType = ConnectorType.fromCode(connector.connectionTypeId);
                    break;
                }
            }
        }
        return connectorType;
    }

    /**
     * Creates a new Status Updater object based on provided operator.
     * @param operator operator
     * @return status updater, or null if the operator has no live status
     */
    public AbstractStatusUpdater createStatusClient(final ChargerOperatorEntity operator) {
        // A null operator or one without the live flag gets no client; this null result is what
        // supportsLiveStatus and the fetch loop test for.
        if (operator == null || !operator.live) {
            Logger.warn(TAG, "--- " + operator + " does NOT support live status!");
            return null;
        }
        final String operatorString = operator.safeName;
        // Value used when no network name matches; the first id whose name equals safeName,
        // ignoring case, replaces it.
        int flag = 64;
        for (final int id : android.support.v4.media.b_2.networkIds()) {
            if (android.support.v4.media.b_2.networkName(id).equalsIgnoreCase(operatorString)) {
                flag = id;
                break;
            }
        }
        // The matched id is turned into an ordinal, and each listed ordinal builds a new client on
        // every call. Some client classes appear under several ordinals with different constructor
        // arguments.
        switch (NetworkNumbers.ordinal(flag)) {
            case 1: {
                return new EcoMovementNumericProvider();
            }
            case 3: {
                return new ChargeYourCarUpdater();
            }
            case 4: {
                return new ChargeNetNZUpdater();
            }
            case 5: {
                return new GenericUpdater();
            }
            case 6: {
                return new VariantUpdater(1);
            }
            case 7: {
                return new ChargeYourCarLiveUpdater();
            }
            case 8: {
                return new EsbIrelandStatusUpdater();
            }
            case 11: {
                return new ModeUpdater(0);
            }
            case 12: {
                return new VariantUpdater(0);
            }
            case 13: {
                return new DirectUpdater();
            }
            case 14: {
                return new EsbUkStatusUpdater();
            }
            case 15: {
                return new EsbIrelandStatusClient();
            }
            case 18: {
                return new OcpiProvider();
            }
            case 23: {
                return new PodPointNissanUpdater(1);
            }
            case 24: {
                return new PodPointNissanUpdater(0);
            }
            case 26: {
                return new TariffUpdater();
            }
            // Three ordinals share one client configuration.
            case 27:
            case 28:
            case 29: {
                return new ModeUpdater(1);
            }
            case 30: {
                return new BasicUpdater();
            }
            case 31: {
                return new ChargeNetNZVariantUpdater();
            }
            case 33: {
                return new ExtendedUpdater();
            }
            case 34: {
                return new ChargeYourCarTestUpdater();
            }
            case 35: {
                return new HybridUpdater();
            }
            case 38: {
                return new LegacyUpdater();
            }
            case 44: {
                return new PolarUpdater();
            }
            case 45: {
                return new EcoMovementProvider();
            }
            case 47: {
                return new OspreyProvider();
            }
            case 53: {
                return new StandardUpdater();
            }
            // Unlisted ordinals yield null, so such operators are treated as having no live
            // status.
            default: {
                return null;
            }
        }
    }

    /**
     * Starts from UNKNOWN and moves to any status that ranks above the current pick, so an empty
     * collection, or one where nothing outranks UNKNOWN, gives UNKNOWN.
     */
    public static ChargerStatus worstStatus(@NonNull final Collection<ChargerStatus> statuses) {
        ChargerStatus worstStatus = ChargerStatus.UNKNOWN;
        for (final ChargerStatus s : statuses) {
            if (worstStatus.isRankedBelow(s)) {
                worstStatus = s;
            }
        }
        return worstStatus;
    }

    /**
     * Builds a client and drops it; true exactly when createStatusClient returns non-null for this
     * operator.
     */
    public boolean supportsLiveStatus(final ChargerOperatorEntity network) {
        return null != createStatusClient(network);
    }

    public void fetchStatuses(@NonNull final ChargePointEntity charger,
                              final List<IdNamePair> connectorTypes,
                              @NonNull ResultCallback<List<ChargerStatus>> callback) {
        // Uses only the charger's id; all other data is looked up again inside
        // fetchCompatibleStatuses.
        fetchCompatibleStatuses(charger.id, connectorTypes, callback);
    }

    public void fetchCompatibleStatuses(final long chargerID,
                                        final List<IdNamePair> connectorTypes,
                                        @NonNull ResultCallback<List<ChargerStatus>> callback) {
        // Default status implementation
        final ChargerStatus defaultStatus = ChargerStatus.UNKNOWN;
        // First, retrieve the units and the Master List records
        final List<ChargerUnitEntity> units = dataRepository.getUnits(chargerID);
        // Summary records are loaded once and scanned in full for each unit, so the cost grows
        // with units times records.
        final List<ChargerRecord> records = dataRepository.database.getChargerSummaryDao().getSummaries();
        final List<ChargerUnitEntity> compatibleUnits = new ArrayList<>();
        for (final ChargerUnitEntity unit : units) {
            final String unitCpoID = unit.cpoId;
            Logger.debug("DataRepository", "Checking if vehicle connectors " + connectorTypes + " are compatible with charger unit " + unitCpoID + " using Master List");
            // The unit is compatible if one of its Master List records supports
            // at least one of the vehicle connector types.
            boolean compatible = false;
            // A unit counts as compatible when any of its records matches any vehicle connector
            // id. An empty connector list makes no unit compatible, and the callback then gets an
            // empty list.
            for (final ChargerRecord record : records) {
                if (unitCpoID.equals(record.unitCpoId)) {
                    for (final IdNamePair connectorType : connectorTypes) {
                        if (!ConnectorType.isSameConnector(connectorType.id, record.compatibleConnectors)) continue;
                        compatible = true;
                        Logger.debug("DataRepository", "+ Found compatible connectors: " + connectorType + ", " + record);
                        break;
                    }
                    if (compatible) {
                        break;
                    }
                }
            }
            if (!compatible) {
                Logger.debug("DataRepository", "- No compatible connectors found");
            }
            // Add unit to compatible units
            if (compatible) {
                compatibleUnits.add(unit);
            }
        }
        // From here the result has one entry per compatible unit, in compatibleUnits order.
        Logger.info("StatusUpdateManager", "Requesting charger statuses for charger " + chargerID);
        // Responses to collect responses for units
        final UpdaterResponses rawResponses = new UpdaterResponses();
        // First, check the cache
        if (!statusCache.entries.containsKey(chargerID)) {
            // Only the cache-miss path loads the charger; its ocpiLocation is passed to every
            // operator's request.
            final ChargePointEntity charger = dataRepository.getChargerById(chargerID);
            final String ocpiLocation = charger.ocpiLocation;
            Logger.debug(TAG, "Status of charger " + chargerID + " is not in cache");
            // Group the charger units by their operator
            final List<ChargerUnitEntity> unitsOfCharger = database.getChargePointUnitDao().findUnitsByChargePointId(chargerID);
            // Units are grouped under the operator found from their operator text, so units whose
            // lookups give equal operator objects share one request.
            final Map<ChargerOperatorEntity, List<Triple<Long, String, ChargerFlags>>> chargerUnits =
                    new HashMap<>();
            for (final ChargerUnitEntity chargerUnit : unitsOfCharger) {
                final String operatorJson = chargerUnit.operator;
                final ChargerOperatorEntity network = ChargerOperatorEntity.findByJsonTitle(operatorJson, dataRepository);
                final List<Triple<Long, String, ChargerFlags>> networkUnits =
                        chargerUnits.containsKey(network) ? chargerUnits.get(network) : new ArrayList<>();
                final long unitId = chargerUnit.id;
                final String unitCpoId = chargerUnit.cpoId;
                final String manufacturer = chargerUnit.manufacturer;
                ChargerFlags unitFlags;
                Logger.debug("ChargerUnitFeatures", "Parsing " + manufacturer + " ...");
                try {
                    if (manufacturer == null || manufacturer.isEmpty()) {
                        Logger.debug("ChargerUnitFeatures", "String was empty, returning defaults.");
                        unitFlags = new ChargerFlags();
                    } else {
                        // Flags are read from the text after the first hyphen, or from the whole
                        // string when there is none. For example, "x-5" yields 5 and "12" yields
                        // 12, while "evolt-tricompact" fails to parse and falls back to default
                        // flags.
                        final String bits = manufacturer.substring(manufacturer
                                .indexOf("-") + 1);
                        final int flags = Integer.parseInt(bits);
                        unitFlags = ChargerFlags.fromBits(flags);
                        Logger.debug("ChargerUnitFeatures", "Parsed features: " + unitFlags);
                    }
                } catch (Exception ex) {
                    Logger.error("ChargerUnitFeatures", "Exception! Returning defaults.");
                    unitFlags = new ChargerFlags();
                }
                networkUnits.add(new Triple<>(unitId, unitCpoId, unitFlags));
                chargerUnits.put(network, networkUnits);
            }
            // Request the statuses of the units of each network
            for (final ChargerOperatorEntity network : chargerUnits.keySet()) {
                // Operators without a client are skipped, and their units get no responses here.
                final AbstractStatusUpdater updater = createStatusClient(network);
                final List<Triple<Long, String, ChargerFlags>> networkUnits = chargerUnits.get(network);
                if (null != updater) {
                    try {
                        // Each operator's raw responses are adjusted before being merged, and a
                        // failure for one operator is logged without stopping the others.
                        final UpdaterResponses rawStatuses =
                                adjustResponses(requestStatuses(network, ocpiLocation, updater, networkUnits), networkUnits);
                        rawResponses.responses.addAll(rawStatuses.responses);
                    } catch (final Exception ex) {
                        if (Logger.isLoggable(TAG)) Log.d(TAG, "- Getting status(es) failed", ex);
                    }
                }
            }

            // Cache only if at least one status is known
            boolean cacheResponse = false;
            // A result is cached only when some response differs from UNKNOWN. For example, three
            // UNKNOWN responses are not cached, so the next call asks the servers again.
            for (final UpdaterResponses.Response response : rawResponses.responses) {
                final ChargerStatus status = response.status;
                if (defaultStatus != status) {
                    cacheResponse = true;
                    break;
                }
            }

            if (cacheResponse) {
                statusCache.put(chargerID, rawResponses);
                Logger.debug(TAG, "+ Put statuses of charger " + chargerID + " in cache");
            }

            Logger.info(TAG, "++ Downloaded statuses for charger " + chargerID);
        } else {
            // A cache hit reuses the already adjusted responses and makes no server request.
            rawResponses.addAllResponses(statusCache.get(chargerID));
            Logger.info(TAG, "++ Got statuses from cache for charger " + chargerID);
        }

        Logger.debug(TAG, "ADJUSTED FINAL RESPONSES: " + rawResponses);

        // Add to type-aware responses for filtering
        final UpdaterResponses typedResponses = new UpdaterResponses();

        // Gives every response a resolved connector type. Rebuilding through addTypedStatus also
        // repeats the duplicate check, which throws on two entries for one unit and connector.
        for (final UpdaterResponses.Response response : rawResponses.responses) {
            final String connectorId = response.connectorId;
            final String unitCpoId = response.unitCpoId;
            final ChargerStatus status = response.status;
            final ConnectorType connectorType = resolveConnectorType(response);
            typedResponses.addTypedStatus(unitCpoId, connectorId, connectorType, status);
        }

        UpdaterResponses filteredResponses = new UpdaterResponses();
        Logger.info(TAG, "Filtering compatible responses ...");
        Logger.info(TAG, "Input: " + typedResponses);
        for (final UpdaterResponses.Response response : typedResponses.responses) {
            final ConnectorType responseConnectorType = response.connectorType;
            String cpoId = response.unitCpoId;
            // Units whose manufacturer text is "evolt-tricompact" let a CHADEMO response match
            // whichever vehicle connector type is checked first.
            final boolean isSpecialCase = null != cpoId &&
                    compatibleUnits.stream().anyMatch(chargerUnit -> cpoId.equals(chargerUnit.cpoId) &&
                            "evolt-tricompact".equals(chargerUnit.manufacturer));
            // Filter out any incompatible connector type
            if (null == responseConnectorType || ConnectorType.UNKNOWN == responseConnectorType) {
                // Responses whose type could not be resolved are never matched to a vehicle
                // connector.
                continue;
            }
            for (final IdNamePair targetConnector : connectorTypes) {
                // Vehicle connector ids are converted the same way as stored connector codes, so
                // both sides use the same ConnectorType values.
                final ConnectorType targetConnectorType = ConnectorType.fromCode(targetConnector.id);
                // MENNEKES and MENNEKES_2 count as the same connector in both directions. A
                // response is added once, under the first target it matches, so a vehicle with
                // both types, or a special-case CHADEMO response with several targets, does not
                // add the same unit and connector twice.
                boolean isSameConnector = responseConnectorType == targetConnectorType
                        || (responseConnectorType == ConnectorType.MENNEKES
                            && targetConnectorType == ConnectorType.MENNEKES_2)
                        || (responseConnectorType == ConnectorType.MENNEKES_2
                            && targetConnectorType == ConnectorType.MENNEKES);
                // The kept response is relabelled with the vehicle's connector type rather than
                // its own. For example, a MENNEKES_2 response checked against a MENNEKES target is
                // stored as MENNEKES.
                if (isSameConnector || (isSpecialCase && responseConnectorType == ConnectorType.CHADEMO)) {
                    Logger.debug(TAG, "Adding response: " + response.unitCpoId + ", " + responseConnectorType + ", " + targetConnectorType + ", " + response.status);
                    filteredResponses.addTypedStatus(response.unitCpoId, response.connectorId, targetConnectorType, response.status);
                    break;
                } else {
                    Logger.debug(TAG, "EXCLUDED response: " + response.unitCpoId + ", " + responseConnectorType + ", " + targetConnectorType + ", " + response.status);
                }
            }
        }
        Logger.info(TAG, "Output compatible responses: " + filteredResponses);

        // Groups matched statuses by unit CPO id; responses for units outside compatibleUnits are
        // grouped too, but never read below.
        final Map<String, List<ChargerStatus>> statusMap = new HashMap<>();
        for (final UpdaterResponses.Response response : filteredResponses.responses) {
            List<ChargerStatus> statuses = statusMap.get(response.unitCpoId);
            if (statuses == null) {
                statuses = new ArrayList<>();
            }
            statuses.add(response.status);
            statusMap.put(response.unitCpoId, statuses);
        }

        // One status per compatible unit, in order; a unit with no matching response gets UNKNOWN.
        List<ChargerStatus> statuses = new ArrayList<>();
        for (final ChargerUnitEntity chargerUnit : compatibleUnits) {
            List<ChargerStatus> unitStatuses = statusMap.get(chargerUnit.cpoId);
            if (unitStatuses == null) {
                statuses.add(defaultStatus);
            } else {
                // Choose WORST status from all compatible connectors.
                ChargerStatus worstStatus = defaultStatus;
                // Same ranking rule as worstStatus: starting from UNKNOWN, any higher-ranked
                // status of the unit's matched connectors replaces the current pick.
                for (final ChargerStatus status : unitStatuses) {
                    if (worstStatus.isRankedBelow(status)) {
                        worstStatus = status;
                    }
                }
                statuses.add(worstStatus);
            }
        }
        // The callback is called on the calling thread, once and only after all lookups finish;
        // any exception above means it is not called.
        callback.onResult(statuses);
    }

    public StatusUpdateManager(final Main mainInstance) {
        // A null argument is rejected before any state is set; otherwise both data sources are
        // taken from it.
        if (null == mainInstance) {
            throw new IllegalArgumentException("Database must not be null!");
        } else {
            this.database = AppDatabase.getInstance(mainInstance, mainInstance.executors);
            this.dataRepository = mainInstance.getRepository();
            mainInstance.getApplicationContext();
        }
    }
}
