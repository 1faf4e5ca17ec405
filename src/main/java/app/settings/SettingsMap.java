/*
 * String-keyed HashMap of arbitrary values, adding no behavior of its own.
 */
package app.settings;

import java.util.HashMap;

public final class SettingsMap extends HashMap<String, Object> {}
