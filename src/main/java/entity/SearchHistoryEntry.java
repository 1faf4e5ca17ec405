package entity;

import f4.i_2;

/**
 * A place picked in the search, kept in the search history under its id.
 */
public final class SearchHistoryEntry {
    public final String placeId;
    public final i_2 carmenFeature;

    public SearchHistoryEntry(String placeId, i_2 carmenFeature) {
        this.placeId = placeId;
        this.carmenFeature = carmenFeature;
    }
}
