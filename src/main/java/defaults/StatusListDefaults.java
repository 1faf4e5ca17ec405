/*
 * Holds one shared, empty list of charger statuses.
 */
package defaults;

import charger.model.ChargerStatus;

import java.util.Collections;
import java.util.List;

public final class StatusListDefaults {
    /**
     * Immutable shared instance, so adding to it throws.
     */
    public static final List<ChargerStatus> EMPTY = Collections.emptyList();
}
