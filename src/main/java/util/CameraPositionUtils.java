/*
 * Collects unrelated static helpers: angle normalisation, Location-to-GpsPoint conversion and
 * distance, keys for routed distances, downloads and stack traces delegated to Utils, a network
 * check and a timer. Several methods are aliases with the same body, so routeKey and distanceKey,
 * fetch and download, and the three stack-trace methods each give identical results.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

import app.util.Utils;
import common.Action;
import okhttp3.OkHttpClient;
import routing.GpsPoint;

/**
 * Static helpers shared by the map, the workers and the updaters.
 */
public final class CameraPositionUtils {
    private CameraPositionUtils() {
    }

    /** An angle in degrees brought into [0, 360). */
    public static double normalizeAngle(double degrees) {
        // Java's % keeps the sign of the dividend, so -30 stays -30 here and becomes 330 below,
        // while 720 gives 0.
        double angle = degrees % 360.0d;
        return angle < 0 ? angle + 360.0d : angle;
    }

    public static GpsPoint toGpsPoint(Location location) {
        return new GpsPoint(location.getLatitude(), location.getLongitude());
    }

    /** Distance in metres from the location to the point. */
    public static double distance(Location location, GpsPoint point) {
        return toGpsPoint(location).distanceTo(point);
    }

    public static double distanceBetween(Location location, GpsPoint point) {
        return distance(location, point);
    }

    /** The key under which a routed distance from one point to another is kept. */
    public static int distanceKey(GpsPoint from, GpsPoint to) {
        // Objects.hash combines the two points' hashCodes in order, so swapping from and to
        // usually gives a different key. Because the key is an int, unequal pairs can still
        // collide.
        return Objects.hash(from, to);
    }

    public static int routeKey(GpsPoint from, GpsPoint to) {
        return distanceKey(from, to);
    }

    public static String fetch(String url, OkHttpClient client) throws IOException {
        return Utils.download(url, client);
    }

    public static String download(String url, OkHttpClient client) throws IOException {
        return Utils.download(url, client);
    }

    public static String stackTraceOf(Exception e) {
        return Utils.getStackTrace(e);
    }

    public static String describe(Exception e) {
        return Utils.getStackTrace(e);
    }

    public static String describeException(Exception e) {
        return Utils.getStackTrace(e);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Runs the action and returns how long it took, in milliseconds. */
    public static long measureTime(Action action) {
        // This is wall-clock time, so a clock change during the action skews the result; if the
        // action throws, no time is returned.
        long start = System.currentTimeMillis();
        action.run();
        return System.currentTimeMillis() - start;
    }
}
