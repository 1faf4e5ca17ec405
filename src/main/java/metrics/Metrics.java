/*
 * Shared holder for one Mixpanel client, reached through the static instance.
 */
package metrics;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * Holds the analytics api that Main sets up once per process.
 */
public class Metrics {
    public static Metrics instance;

    public MixpanelAPI api;
}
