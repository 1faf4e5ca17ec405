package app.placesearch;

/**
 * The screen that takes the place the user picked in the search.
 */
public interface SelectionListener {
}
