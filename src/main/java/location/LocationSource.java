/*
 * Tracks the device position through LocationManager. getInstance ties one shared source to the
 * running application context, found by reflection, and starts updates from every enabled provider
 * once a location permission is held. Each reported fix goes through updateLocation, which stores
 * it and then runs refreshAction. getLocation picks the fix with the newest time among that stored
 * fix and every provider's last known location. All the getter aliases go through getLocation, and
 * the country code comes from the shared CountryDetector.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import common.Action;
import logging.Logger;
import routing.GpsPoint;

/**
 * The device location, read from Android's LocationManager: the newest of the fixes it reported to
 * this source and its providers' last known locations. refreshAction runs after each new fix.
 */
public final class LocationSource implements LocationListener {
    private static final String Tag = "LocationSource";
    /**
     * Shared source, replaced whenever the application context differs from the one it was made
     * with.
     */
    public static LocationSource instance;

    public final Context context;
    public final LocationManager locationManager;
    public Location location;
    public Action refreshAction;
    /**
     * Set once updates are requested so that listen does not register twice; nothing in this class
     * clears it.
     */
    public boolean listening;

    public LocationSource(Context context) {
        this.context = context;
        // May be null when the service is missing; listen and getLocation check for that before
        // using it.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The source of the running application, listening for fixes once the permission is granted;
     * throws when no application runs.
     */
    public static synchronized LocationSource getInstance() throws IllegalAccessException {
        Context app = currentApplication();
        // The contexts are compared by identity, so a different application context gets a fresh
        // source rather than a stale one.
        if (instance == null || instance.context != app) {
            instance = new LocationSource(app);
        }
        // listen runs on every call, so a permission granted after the first call still starts
        // updates on a later one.
        instance.listen();
        return instance;
    }

    private static Context currentApplication() throws IllegalAccessException {
        Context app;
        try {
            // A hidden framework method reached by reflection; any reflective failure is treated
            // as no running application.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            app = null;
        }
        if (app == null) throw new IllegalAccessException("No running application");
        return app;
    }

    public final synchronized void listen() {
        if (listening || locationManager == null) return;
        // Either fine or coarse permission is enough. Without both, the method returns with
        // listening still false, so a later call can try again.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            // Updates come at most every 1000 ms with no minimum distance and are delivered on the
            // main looper. Only providers that are enabled at this moment are registered.
            locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
        }
        listening = true;
        Logger.info(Tag, "Listening for locations");
    }

    @Override
    public final void onLocationChanged(Location newLocation) {
        updateLocation(newLocation);
    }

    public final void updateLocation(Location newLocation) {
        synchronized (this) {
            // Only the store is locked. refreshAction is read once into a local so that a
            // concurrent change cannot null it between the check and the run.
            location = newLocation;
        }
        Action action = refreshAction;
        if (action != null) action.run();
    }

    /** The newest known location, or null when there is none. */
    public final synchronized Location getLocation() {
        Location newest = location;
        if (locationManager != null) {
            // Goes over all providers, enabled or not, and skips any that throws SecurityException
            // for lack of permission.
            for (String provider : locationManager.getAllProviders()) {
                Location known;
                try {
                    known = locationManager.getLastKnownLocation(provider);
                } catch (SecurityException noPermission) {
                    continue;
                }
                // The strictly newer fix wins. For example, a stored fix at time 100 and a last
                // known location at 200 return the latter, while equal times keep the stored fix.
                if (known != null && (newest == null || known.getTime() > newest.getTime())) newest = known;
            }
        }
        return newest;
    }

    public final Location getCurrentLocation() {
        return getLocation();
    }

    public final Location getLastLocation() {
        return getLocation();
    }

    public final boolean hasLocation() {
        return getLocation() != null;
    }

    public final boolean hasFix() {
        return hasLocation();
    }

    public final boolean isLocationUsable() {
        return hasLocation();
    }

    public final GpsPoint getCurrentPosition() {
        Location current = getLocation();
        // Null when no location is known; otherwise only latitude and longitude are carried over.
        return current == null ? null : new GpsPoint(current.getLatitude(), current.getLongitude());
    }

    public final GpsPoint getPosition() {
        return getCurrentPosition();
    }

    public final GpsPoint getLastPosition() {
        return getCurrentPosition();
    }

    public final GpsPoint getLastPoint() {
        return getCurrentPosition();
    }

    /** ISO country code of the device's region; throws while none is known. */
    public final String getCountryCode() throws IllegalAccessException {
        return geo.CountryDetector.getInstance().getCountryCode();
    }
}
