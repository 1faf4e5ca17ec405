package app.searchhistory;

/**
 * The store of place-search history entries that SearchHistoryDao implements.
 */
public interface SearchHistoryStore {
}
