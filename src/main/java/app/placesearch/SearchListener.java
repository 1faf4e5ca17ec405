package app.placesearch;

/**
 * The search view whose result rows are clicked.
 */
public interface SearchListener {
}
