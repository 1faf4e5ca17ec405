/*
 * An immutable pair of a ChargerFeature and its display text; LoadDetailsRunnable builds these for
 * a charger's property set.
 */
package app.data;

import charger.model.ChargerFeature;

/**
 * One property of a charger shown in its details: which feature it is and its text.
 */
public final class ChargerInfo {
    public final ChargerFeature key;
    public final String value;

    public ChargerInfo(ChargerFeature key, String value) {
        this.key = key;
        this.value = value;
    }
}
