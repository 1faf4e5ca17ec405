/*
 * Base Android map view that holds the map state shared by concrete map implementations (icons,
 * route names, zoom bounds, camera position and display flags) and leaves rendering, lifecycle,
 * camera and visibility work abstract. Icons live in a copy-on-write list whose multi-step changes
 * run under the public lock, which MapClickListener also takes while dispatching clicks. Visible
 * and invisible icons are split by the subclass's isVisibleAt test, and new icons are found by
 * comparing icons against iconsInitialized. By default a camera update empties the icon list.
 */
package app.mapview;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import common.Action;
import util.CameraPositionUtils;
import geometry.CameraUpdate;
import screen.ScreenBoundingBox;
import routing.GpsPoint;
import routing.GpsRectangle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractMapView extends FrameLayout {
    /**
     * Held by getInvisibleIcons, addIcon, updateIcon and clearIcons, and by MapClickListener while
     * it walks icons.
     */
    public final Object lock = new Object();

    public AbstractMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Action onMapLoadedAction;

    public MapMode mapMode = MapMode.CLASSICAL;

    public GpsPoint cameraPosition; // current position of camera

    /**
     * Being copy-on-write, readers that take no lock (getVisibleIcons, getNewIcons, findIcon)
     * iterate a snapshot and cannot hit ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<MapIcon> icons = new CopyOnWriteArrayList<>();
    /**
     * Only read here, by getNewIcons, which treats icons found in this list as already known.
     */
    public CopyOnWriteArrayList<MapIcon> iconsInitialized = new CopyOnWriteArrayList<>();
    public ArrayList<String> routes = new ArrayList<>();
    /**
     * -1 means no route is active, and getActiveRoute then returns null.
     */
    public int activeRouteIndex = -1;

    public int zoomLevel;
    public int minZoomLevel;
    public int maxZoomLevel;
    public int trackingZoomLevel;



    public abstract boolean isVisibleAt(GpsPoint position);

    public float cameraTopPadding = 0;
    public double cameraTilt = 0;

    public boolean trackLocation = false;
    public boolean rotateWhileTracking = false;
    public boolean darkMode = false;
    public boolean allowIconOverlap = false;
    public boolean allowMapRotation = false;
    public boolean allowCompassButton = false;
    public boolean allowUserInteraction = true;
    public boolean scaleIconsByZoom = false;
    public boolean dynamicMap = false;
    public boolean refreshZoom = true;

    public abstract void onCreate(Bundle bundle);

    // default zoom levels
    {
        // An instance initializer runs before the constructor body, so a subclass constructor can
        // overwrite these defaults.
        this.minZoomLevel = 0;
        this.maxZoomLevel = 20;
        this.zoomLevel = 10;
        this.trackingZoomLevel = 11;
    }

    public abstract void onAttachMap();

    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();

    public abstract void onSaveInstanceState(Bundle outState);
    /**
     * The default drops every icon, so an override that keeps its icons must not call super.
     */
    public void onUpdateCamera() {
        clearIcons();
    }

    public abstract void onLayoutChanged();

    public abstract void onLowMemory();

    public abstract void onDestroy();

    public abstract void onCleanup();
    public abstract void removeAllIcons();

    /**
     * Walks icons under the lock and returns a new list, empty when there are no icons.
     */
    public List<MapIcon> getInvisibleIcons() {
        synchronized (lock) {
            final List<MapIcon> invisibleIcons = new ArrayList<>();
            for(MapIcon icon : this.icons) {
                boolean isVisible = isVisibleAt(icon.position);
                if(!isVisible) {
                    invisibleIcons.add(icon);
                }
            }
            return invisibleIcons;
        }
    }

    /**
     * Same test as getInvisibleIcons but without the lock, reading the copy-on-write snapshot.
     */
    public final List<MapIcon> getVisibleIcons() {
        List<MapIcon> visibleIcons = new ArrayList<>();
        for(MapIcon icon : icons) {
            if(isVisibleAt(icon.position)) {
                visibleIcons.add(icon);
            }
        }
        return visibleIcons;
    }

    /**
     * An icon counts as known when iconsInitialized holds one at the same position, because
     * MapIcon.equals compares positions only.
     */
    public List<MapIcon> getNewIcons() {
        List<MapIcon> newIcons = new ArrayList<>();
        for(MapIcon icon : icons) {
            // contains uses MapIcon.equals, so with icon A (id 1) initialized, icon B (id 2) at
            // the same position is not returned as new.
            if(!iconsInitialized.contains(icon)) {
                newIcons.add(icon);
            }
        }
        return newIcons;
    }


    public final void setZoomLevel(int zoomLevel) {
        // The bounds are the literals 0 and 20, not minZoomLevel or maxZoomLevel; setZoomLevel(21)
        // leaves zoomLevel unchanged even after setMaxZoomLevel(22).
        if((zoomLevel >= 0) && (zoomLevel <= 20)) {
            this.zoomLevel = zoomLevel;
        }
    }

    public final void addIcon(MapIcon icon) {
        synchronized (lock) {
            icons.add(icon);
        }
    }

    // replaces the icon with the same id, or adds it if there is none
    public void updateIcon(MapIcon icon) {
        synchronized (lock) {
            long id = icon.id;
            int index = -1;
            int position = 0;
            // Linear search for the first icon with this id; position tracks its index so set can
            // replace it in place and keep list order.
            for (MapIcon existing : icons) {
                if (id == existing.id) {
                    index = position;
                    break;
                }
                position++;
            }

            if (index >= 0) {
                icons.set(index, icon);
            } else {
                // addIcon takes the same lock again; Java monitors are reentrant, so the nested
                // synchronized block does not block this thread.
                addIcon(icon);
            }
        }
    }

    public final void clearIcons() {
        synchronized (lock) {
            if (this.icons != null) {
                this.icons.clear();
            }
        }
    }
    /**
     * Returns the first icon with this id, or null if none; no lock is taken.
     */
    public MapIcon findIcon(long iconId) {
        for (MapIcon icon : icons) {
            if (iconId == icon.id) {
                return icon;
            }
        }
        return null;
    }
    
    public abstract void setRotationAngle(double angle);
    public abstract double getRotationAngle();
    
    public void setActiveRouteIndex(int activeRouteIndex) {
        // Only indexes into the current routes are accepted; with an empty list every call is
        // ignored and the old index stays.
        if(activeRouteIndex >= 0 && activeRouteIndex < routes.size()) {
            this.activeRouteIndex = activeRouteIndex;
        }
    }
    public int getActiveRouteIndex() {
        return this.activeRouteIndex;
    }
    public String getActiveRoute() {
        if (routes != null && activeRouteIndex >= 0 && activeRouteIndex < routes.size()) {
            return routes.get(activeRouteIndex);
        }
        return null;
    }
    public List<String> getRoutes() {
        return null;
    }
    /**
     * Null leaves routes and index unchanged. An empty collection clears routes but index 0 is
     * rejected, so a previous index of 2 stays and getActiveRoute returns null.
     */
    public void setRoutes(Collection<String> routes) {
        if (routes != null) {
            this.routes.clear();
            this.routes.addAll(routes);
            setActiveRouteIndex(0);
        }
    }

    public final GpsPoint getCameraPosition() {
        return this.cameraPosition;
    }

    //takes the given Location and converts it to a GpsPoint and updates cameraPosition
    public void setCameraPosition(Location location) {
        // The converted point goes through the overload below, which ignores null.
        GpsPoint position = CameraPositionUtils.toGpsPoint(location);
        setCameraPosition(position);
    }

    //updates the cameraPosition
    public void setCameraPosition(GpsPoint cameraPosition) {
        // A null position is ignored, so the camera keeps its last position.
        if (cameraPosition != null) {
            this.cameraPosition = cameraPosition;
        }
    }

    public void setAllowCompassButton(boolean visible) {
        this.allowCompassButton = visible;
    }

    public void setAllowIconOverlap(boolean allow) {
        this.allowIconOverlap = allow;
    }

    public void setAllowUserInteraction(boolean allowUserInteraction) {
        this.allowUserInteraction = allowUserInteraction;
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    public int getMinZoomLevel() {
        return this.minZoomLevel;
    }
    /**
     * The min and max setters store values without checking them against each other or against
     * setZoomLevel's range.
     */
    public void setMinZoomLevel(int minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public int getMaxZoomLevel() {
        return this.maxZoomLevel;
    }
    public void setMaxZoomLevel(int maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public int getTrackingZoomLevel() {
        return this.trackingZoomLevel;
    }
    public void setTrackingZoomLevel(int trackingZoomLevel) {
        this.trackingZoomLevel = trackingZoomLevel;
    }


    public final MapMode getMapMode() {
        return mapMode;
    }

    public final void setMapMode(MapMode view) {
        this.mapMode = view;
    }

    public abstract boolean isMapReady();

    public abstract void addOnMapLoadedAction(Action action);
    public abstract void removeOnMapLoadedAction(Action action);

    public abstract void setOnMapMovedAction(Action action);

    public final GpsRectangle getVisibleBoundingBox() {
        // Recomputed by the subclass on every call; nothing is cached.
        return computeVisibleBoundingBox();
    }
    public abstract GpsRectangle computeVisibleBoundingBox();

    public final ScreenBoundingBox getVisibleBoundingBoxScreen() {
        return computeVisibleBoundingBoxScreen();
    }

    public abstract ScreenBoundingBox computeVisibleBoundingBoxScreen();



    public abstract void onEnterBackground();

    public abstract void onRedraw();

    public void setCameraTopPadding(float topPadding) {
        this.cameraTopPadding = topPadding;
    }

    public float getCameraTopPadding() {
        return this.cameraTopPadding;
    }

    public void setCameraTilt(double tilt) {
        this.cameraTilt = tilt;
    }

    public double getCameraTilt() {
        return this.cameraTilt;
    }

    public void setTrackLocation(boolean trackLocation) {
        this.trackLocation = trackLocation;
    }

    public void setRotateWhileTracking(boolean rotate) {
        this.rotateWhileTracking = rotate;
    }

    public void setDarkMode(boolean useDarkMode) {
        this.darkMode = useDarkMode;
    }

    /**
     * If true, icons will be resized depending on the current zoom level.
     */
    public void setScaleIconsByZoom(boolean scaleIconsByZoom) {
        this.scaleIconsByZoom = scaleIconsByZoom;
    }

    public void setDynamicMap(boolean dynamicMap) {
        this.dynamicMap = dynamicMap;
    }

    public void setRefreshZoom(boolean refreshZoom) {
        this.refreshZoom = refreshZoom;
    }

    public abstract CameraUpdate toCameraUpdate(GpsPoint cameraPosition);

    public void setAllowMapRotation(boolean rotationGesturesEnabled) {
        this.allowMapRotation = rotationGesturesEnabled;
    }

    /**
     * Stores a single action in onMapLoadedAction, separate from the add and remove methods that
     * subclasses implement.
     */
    public void setOnMapLoadedAction(Action mapLoadedAction) {
        this.onMapLoadedAction = mapLoadedAction;
    }

}
