package app.pipeline;

import androidx.annotation.NonNull;

import logging.Logger;
import charger.model.ChargerStatus;
import charger.model.ConnectorType;

import java.util.ArrayList;
import java.util.Objects;

/** Collects responses of updaters in a single collection. */
public final class UpdaterResponses {

    /** Response representation */
    public static final class Response {
        /** CPO ID of the charger unit */
        public String unitCpoId;
        /** Connector ID, if known */
        public String connectorId = null;
        /** Connector type, if known */
        public ConnectorType connectorType = null;
        /** Status of connector */
        public ChargerStatus status;

        /**
         * A response built here has no connector ID; it counts as the same connector only as
         * another response of the same unit without one.
         */
        public Response(final String unitCpoId,
                        final ConnectorType connectorType,
                        final ChargerStatus status) {
            this.unitCpoId = unitCpoId;
            this.connectorType = connectorType;
            this.status = status;
        }

        public Response(final String unitCpoId,
                        final String connectorId,
                        final ChargerStatus status) {
            this.unitCpoId = unitCpoId;
            this.connectorId = connectorId;
            this.status = status;
        }

        public Response(final String unitCpoId,
                        final String connectorId,
                        final ConnectorType connectorType,
                        final ChargerStatus status) {
            this.unitCpoId = unitCpoId;
            this.connectorId = connectorId;
            this.connectorType = connectorType;
            this.status = status;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            Response response = (Response) o;
            // Equality includes status, so two responses for the same connector with different
            // statuses are unequal. The duplicate check in addResponse compares only the unit and
            // connector ID.
            return Objects.equals(unitCpoId, response.unitCpoId) &&
                    Objects.equals(connectorId, response.connectorId) &&
                    connectorType == response.connectorType &&
                    status == response.status;
        }

        @Override
        public int hashCode() {
            return Objects.hash(unitCpoId, connectorId, connectorType, status);
        }

        @NonNull
        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append("Response{");
            result.append("unitCpoId=");
            result.append(unitCpoId);
            // An unknown connector ID or type is left out instead of printed as null.
            if (null != connectorId) {
                result.append(", connectorId=");
                result.append(connectorId);
            }
            if (null != connectorType) {
                result.append(", connectorType=");
                result.append(connectorType);
            }
            result.append(", status=");
            result.append(status);
            result.append("}");
            return result.toString();
        }
    }

    /** Predicate describing how response should be evaluated */
    public interface ResponseFilter {
        boolean matches(final UpdaterResponses.Response candidateResponse);
    }

    /** All responses collected from updaters */
    public ArrayList<UpdaterResponses.Response> responses;

    public UpdaterResponses() {
        responses = new ArrayList<>();
    }

    /** Copies the responses, giving those that match the filter the provided status.
     * @param newStatus Status to set
     * @param chargerUnit responses to copy
     * @param responseFilter filter
     * @return updated
     */
    public static UpdaterResponses updateMatching(
            final ChargerStatus newStatus,
            final UpdaterResponses chargerUnit,
            final ResponseFilter responseFilter) {
        UpdaterResponses result = new UpdaterResponses();

        // Returns a new collection in input order and leaves the input unchanged. Matching
        // responses are replaced by new Response objects carrying newStatus; the others are the
        // same objects. Adding goes through addResponse, so duplicate unit and connector pairs in
        // the input throw.
        for (final UpdaterResponses.Response r : chargerUnit.responses) {
            if (responseFilter.matches(r)) {
                result.addTypedStatus(
                        r.unitCpoId, r.connectorId, r.connectorType, newStatus);
            } else {
                result.addResponse(r);
            }
        }
        return result;
    }

    /**
     * A duplicate is a response with the same unit CPO ID and connector ID, whatever its type or
     * status; it throws IllegalStateException. response.unitCpoId must be non-null once the list
     * is non-empty. Connector IDs are compared null-safely. Each add scans the whole list.
     */
    public void addResponse(final UpdaterResponses.Response response) {
        // Invariant: the responses cannot contain two responses with the same unit CPO ID and connector ID.
        // 1. Get responses with the same unit CPO ID and connector ID
        final UpdaterResponses sameUnitResponses = new UpdaterResponses();
        for (final UpdaterResponses.Response r : responses) {
            final boolean sameUnit = response.unitCpoId.equals(r.unitCpoId);
            final boolean sameConnector = sameUnit && Objects.equals(response.connectorId, r.connectorId);
            if (sameUnit && sameConnector) {
                sameUnitResponses.addResponse(r);
            }
        }
        // 2. If there is such a response already, the invariant is broken.
        if (!sameUnitResponses.isEmpty()) {
            final String error = "There cannot be two responses for same connector!\n" +
                    "Affected connector: " + response.unitCpoId + ", " +
                    response.connectorId + ": " + response.connectorType;
            Logger.error("UpdaterResponses", error);
            throw new IllegalStateException(error);
        }
        responses.add(response);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("UpdaterResponses{");
        for (final UpdaterResponses.Response response : responses) {
            result.append("\n");
            result.append(response.toString());
        }
        result.append("\n}");
        return result.toString();
    }

    /**
     * Appends without the duplicate check of addResponse and shares the Response objects instead
     * of copying them.
     */
    public void addAllResponses(final UpdaterResponses statuses) {
        responses.addAll(statuses.responses);
    }

    /**
     * Leaves connectorType null, so resolveConnectorType later looks it up from the database.
     */
    public void addStatus(final String unitCpoID,
                          final String connectorID,
                          final ChargerStatus status) {
        final UpdaterResponses.Response response =
                new UpdaterResponses.Response(unitCpoID, connectorID, status);
        addResponse(response);
    }

    public void addTypedStatus(final String unitCpoID,
                               final String connectorID,
                               final ConnectorType connectorType,
                               final ChargerStatus status) {
        final UpdaterResponses.Response response =
                new UpdaterResponses.Response(unitCpoID, connectorID, connectorType, status);
        addResponse(response);
    }

    public boolean isEmpty() {
        return responses.isEmpty();
    }
}
