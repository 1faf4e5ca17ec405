/*
 * Maps a make name to an enum ordinal by a case-insensitive name match over all constants.
 */
package charger.model;

/**
 * Vehicle categories by make. Nothing in the app names a category yet, so no make has one and
 * indexOf answers -1.
 */
public enum VehicleCategory {
    ;

    /**
     * The position of the category named like the make (case ignored), or -1.
     */
    public static int indexOf(String make) {
        for (VehicleCategory category : values()) {
            // equalsIgnoreCase is false for a null make, so a null make also yields -1.
            if (category.name().equalsIgnoreCase(make)) {
                return category.ordinal();
            }
        }
        return -1;
    }
}
