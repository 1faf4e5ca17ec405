/*
 * BY_RANK compares b to a to put the higher rank first: ranks 3 and 1 give Integer.compare(1, 3) <
 * 0, so rank 3 leads.
 */
package sorting;

import charger.model.ChargerStatus;

import java.util.Comparator;

/**
 * Orders unit statuses by rank, highest first: available units lead, unknown ones come last.
 */
public final class StatusOrder {
    public static final Comparator<ChargerStatus> BY_RANK = (a, b) -> Integer.compare(b.rank, a.rank);
}
