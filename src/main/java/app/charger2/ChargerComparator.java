/*
 * Sorts ChargerInfo entries by their key's enum ordinal, so equal keys compare as 0 and keep their
 * order in a stable sort.
 */
package app.charger2;

import java.util.Comparator;

import app.data.ChargerInfo;

/**
 * Orders the properties of a charger as their features are declared: power first, notes last.
 */
public final class ChargerComparator implements Comparator<ChargerInfo> {
    public static final ChargerComparator INSTANCE = new ChargerComparator();

    @Override
    public final int compare(ChargerInfo a, ChargerInfo b) {
        return Integer.compare(a.key.ordinal(), b.key.ordinal());
    }
}
