/*
 * All three logEvent forms end in track, which reads Metrics.instance on every call and sends
 * through its api. The first form sends null properties; the others build a JSONObject of one or
 * two pairs.
 */
package app.analytics;

import metrics.Metrics;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * Sends analytics events, with up to two property pairs, through the api Main set up. Before that
 * (or without it) events are dropped.
 */
public final class AnalyticsTracker {

    public static void logEvent(String event) {
        track(event, null);
    }

    public static void logEvent(String event, String key, String value) {
        logEvent(event, key, value, null, null);
    }

    public static void logEvent(String event, String key, String value, String key2, String value2) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
            // The second pair is added only when key2 is non-null; value2 itself is not checked.
            if (key2 != null) {
                properties.put(key2, value2);
            }
        } catch (JSONException e) {
            // After a failed put the event is still sent, carrying the pairs added before the
            // failure.
            Logger.error("AnalyticsTracker", "Bad event property: " + e.getMessage());
        }
        track(event, properties);
    }

    private static void track(String event, JSONObject properties) {
        Metrics metrics = Metrics.instance;
        if (metrics == null || metrics.api == null) {
            Logger.warn("AnalyticsTracker", "Analytics not set up, dropped event " + event);
            return;
        }
        metrics.api.track(event, properties);
    }
}
