/*
 * Immutable value that pairs a place id with its Mapbox geocoding feature; both fields are final
 * and set only by the constructor, with no null checks.
 */
package entity;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;

/**
 * A place picked in the search, kept in the search history under its id.
 */
public final class SearchHistoryEntry {
    public final String placeId;
    public final CarmenFeature carmenFeature;

    public SearchHistoryEntry(String placeId, CarmenFeature carmenFeature) {
        this.placeId = placeId;
        this.carmenFeature = carmenFeature;
    }
}
