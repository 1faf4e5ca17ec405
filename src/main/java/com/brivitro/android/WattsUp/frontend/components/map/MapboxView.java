/*
 * Binds a generic map view to the Mapbox Android SDK: it creates the native map, loads a style,
 * and rebuilds charger icons, the active route line and the location puck on every style load.
 * onCreate registers a ready callback that disables branding, sets zoom bounds and calls
 * onEnterBackground, whose style-loaded callback rebuilds the map's layers. Icon sources, layers
 * and images are tracked by id in three lists so onUpdateCamera and removeAllIcons can tear them
 * down before drawing again. Most public operations first check isMapReady, which is true only
 * after a style has fully loaded. The shared lock field guards icon work.
 */
package com.brivitro.android.WattsUp.frontend.components.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.WindowManager;

import common.Action;

import app.frontend.util.FrontendUtils;
import app.mapview.AbstractMapView;
import app.mapview.CameraIdleListener;
import app.mapview.CameraMoveListener;
import app.mapview.MapClickListener;
import app.mapview.MapIcon;
import app.mapview.MapIconCopy;
import app.mapview.MapMode;
import app.mapview.MapTouchListener;
import app.mapview.MarkerBitmaps;

import charger.model.ChargerStatus;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.location.LayerBitmapProvider;
import com.mapbox.mapboxsdk.location.LayerFeatureProvider;
import com.mapbox.mapboxsdk.location.LayerSourceProvider;
import com.mapbox.mapboxsdk.location.LocationAnimatorCoordinator;
import com.mapbox.mapboxsdk.location.LocationCameraController;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentCompassEngine;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.LocationLayerController;
import com.mapbox.mapboxsdk.location.MapboxAnimatorProvider;
import com.mapbox.mapboxsdk.location.MapboxAnimatorSetProvider;
import com.mapbox.mapboxsdk.location.StaleStateManager;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import com.brivitro.android.WattsUp.R;

import geo.LatLon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.Logger;

import org.json.JSONException;

import routing.GpsPath;
import routing.GpsPoint;
import routing.GpsRectangle;
import routing.RouteUtils;

import geometry.CameraUpdate;
import screen.ScreenBoundingBox;

public class MapboxView extends AbstractMapView
{
	private static final String Tag = "MapboxView";

	// necessary objects to run the map
	public MapView mapView;
	/**
	 * Stays null until the ready callback from onCreate stores it; onAttachMap and most camera
	 * methods dereference it directly.
	 */
	public MapboxMap mapboxMap;
	/**
	 * Replaced by each completed style load in onEnterBackground, so ids added to an older style
	 * are not present in this one.
	 */
	public Style mapStyle;
	/**
	 * Stays null until the first style load; being non-null then marks the one-time puck and
	 * listener setup as done.
	 */
	public LocationComponent locationComponent;

	// dynamic ids used by mapbox to retrieve the route
	public static String routeSourceId;
	/**
	 * Static, so the route source and layer ids are shared by every MapboxView instance and are
	 * replaced with fresh UUIDs on each style load.
	 */
	public static String routeLayerId;

	// these arraylists will be populated upon icon creation. When we rebuild the map, these will be cleared
	// and regenerated.
	public ArrayList<String> iconSourceIds = new ArrayList<>();
	/**
	 * Kept in step with the style: each id is added here right after the matching layer is added
	 * to mapStyle.
	 */
	public ArrayList<String> iconLayerIds = new ArrayList<>();
	/**
	 * In dynamic mode these are icon ids as decimal strings; in static mode they are the operator
	 * labels, and the status badge image ids are not recorded here.
	 */
	public ArrayList<String> iconImageIds = new ArrayList<>();

	// constructor
	public MapboxView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// returns the appropriate icon scale depending on settings
	private Expression getIconScale()
	{
		// Without zoom scaling, every operator layer gets the constant 1.08 (the absolute value of
		// a positive literal).
		if(!scaleIconsByZoom)
		{
			// fixed scale factor
			return new Expression("abs", new Expression.ExpressionLiteral(1.08F));
		}
		else
		{
			// dynamic scaling: use stops

			// scaling options
			Expression.Interpolator expOpts =new Expression.Interpolator();

			// Scale follows zoom through these stops, for example 0.3 at zoom 4 and 1.0 at zoom
			// 10. Between stops the interpolator decides the value, and past zoom 12 it stays at
			// the last stop's 1.2.
			Expression expression = Expression.interpolate(expOpts, new Expression("zoom"), new Expression.Stop[]{new Expression.Stop(1, 0.025f), new Expression.Stop(2, 0.05f), new Expression.Stop(3, 0.1f), new Expression.Stop(4, 0.3f), new Expression.Stop(5, 0.5f),
				new Expression.Stop(6, 0.6f), new Expression.Stop(7, 0.7f), new Expression.Stop(8, 0.8f), new Expression.Stop(9, 0.9f), new Expression.Stop(10, 1.0f), new Expression.Stop(11, 1.1f), new Expression.Stop(12, 1.2f)});

			return expression;
		}
	}

	// returns the correct mapbox style depending on settings
	private String getMapboxStyle()
	{
		// Satellite mode overrides the dark or light choice, so dark mode has no effect while
		// mapMode is SATELLITE.
		String result = (darkMode) ? "mapbox://styles/mapbox/dark-v10" : "mapbox://styles/mapbox/streets-v11";

		// account for satellite map mode if necessary
		if(mapMode == MapMode.SATELLITE) result = "mapbox://styles/mapbox/satellite-streets-v11";

		return result;
	}

	// converts coordinate to latlng
	public final LatLng toLatLng(GpsPoint coordinate)
	{
		return new LatLng(coordinate.latitude, coordinate.longitude);
	}
	public final GpsPoint toCoordinate(LatLng latlng)
	{
		return new GpsPoint(latlng.getLatitude(), latlng.getLongitude());
	}

	// **** ABSTRACT UPDATE FUNCTIONS
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The SDK singleton is created once per process; later views reuse the existing instance.
		if(!Mapbox.hasInstance()) Mapbox.getInstance(getContext(), "YOUR_MAPBOX_ACCESS_TOKEN");

		// create map view
		mapView = new MapView(getContext());
		mapView.onCreate(savedInstanceState);
		// Stores the map, hides logo and attribution, applies zoom limits, then starts the first
		// style load through onEnterBackground.
		OnMapReadyCallback onMapReady = new OnMapReadyCallback()
		{
			@Override
			public void onMapReady(MapboxMap mapboxMap)
			{
				MapboxView.this.setMapboxMap(mapboxMap);

				// update add settings
				MapboxView.this.mapboxMap.uiSettings.setLogoEnabled(false);
				MapboxView.this.mapboxMap.uiSettings.setAttributionEnabled(false);

				// The bounds come from getMaxZoomLevel and getMinZoomLevel as returned;
				// convertZoomLevel is not applied here.
				MapboxView.this.mapboxMap.transform.setMaxZoom(getMaxZoomLevel());
				MapboxView.this.mapboxMap.transform.setMinZoom(getMinZoomLevel());

				// Style loading starts only here, so nothing else is drawn until the map object
				// exists.
				onEnterBackground();
			}
		};

		// run the callback now if the map is already there, otherwise once it is ready
		MapboxMap map = mapView.mapboxMap;
		// If the map already exists the callback runs right away; otherwise it is queued on the
		// view's ready list.
		if(map == null) mapView.mapCallback.onMapReadyCallbackList.add(onMapReady);
		else onMapReady.onMapReady(map);

		// add the map view to the layout
		addView(mapView);
	}

	@Override
	public final void onAttachMap()
	{
		// Needs mapboxMap to be set. It is called from onEnterBackground before every style load,
		// so gesture flags are reapplied each time.
		if(allowUserInteraction)
		{
			// set mapbox ui settings from generic settings
			mapboxMap.uiSettings.setCompassEnabled(allowCompassButton);
			UiSettings options = mapboxMap.uiSettings;
			// Rotation is the only gesture controlled by a setting; tilt, scroll, zoom, quick zoom
			// and double tap are all enabled when interaction is allowed.
			options.rotateGesturesEnabled = allowMapRotation;

			options.tiltGesturesEnabled = true;
			options.scrollGesturesEnabled = true;
			options.zoomGesturesEnabled = true;

			options.quickZoomGesturesEnabled = true;
			options.doubleTapGesturesEnabled = true;
		}
		else
		{
			// map is not interactive
			mapboxMap.uiSettings.setCompassEnabled(false);
			UiSettings options = mapboxMap.uiSettings;
			options.rotateGesturesEnabled = false;

			options.tiltGesturesEnabled = false;
			options.scrollGesturesEnabled = false;
			options.zoomGesturesEnabled = false;

			options.quickZoomGesturesEnabled = false;
			options.doubleTapGesturesEnabled = false;
		}
	}

	/**
	 * Picks one of two icon modes under the lock and logs how many icons the icons collection
	 * holds and the elapsed milliseconds.
	 */
	public final void initIcons()
	{
		Logger.info(Tag, "Initializing icons ...");

		long started = System.currentTimeMillis();

		// initialize icons depending on static or dynamic map
		synchronized(lock)
		{
			// Dynamic mode gives each icon its own source, layer and image; static mode groups
			// icons by label into one layer per group.
			if(dynamicMap) initDynamicIcons();
			else initStaticIcons();
		}

		long end = System.currentTimeMillis();

		Logger.info(Tag, "+++ " + icons.size() + " icons initialized in " + (end - started) + " ms.");
	}
	/**
	 * Walks the icons collection while holding the lock; addDynamicIcon needs mapStyle to be set.
	 */
	public final void initDynamicIcons()
	{
		Logger.info(Tag, "Initializing dynamic icons ...");
		synchronized(lock)
		{
			for(MapIcon icon : icons) addDynamicIcon(icon);
		}
		Logger.debug(Tag, "+++ " + icons.size() + " icons initialized");
	}
	/**
	 * Icons come from getNewIcons rather than the icons field, and only that list is added to
	 * iconsInitialized at the end.
	 */
	public final void initStaticIcons()
	{
		Logger.info(Tag, "Initializing static icons ...");

		List<MapIcon> icons = getNewIcons();

		HashMap<String, List<MapIcon>> iconsByOperator = new HashMap<>();

		for(MapIcon icon : icons)
		{
			// Grouping is keyed on icon.label, so icons with equal labels share one source, one
			// layer and one image.
			String key = icon.label;

			if(iconsByOperator.get(key) == null) iconsByOperator.put(key, new ArrayList<MapIcon>());
			iconsByOperator.get(key).add(icon);
		}

		Logger.info(Tag, "Icons by operator: ");
		for(Map.Entry<String, List<MapIcon>> entry : iconsByOperator.entrySet())
			Logger.info(Tag, entry.toString());

		Logger.info(Tag, "** END OF ICONS **");

		for(Map.Entry<String, List<MapIcon>> entry : iconsByOperator.entrySet())
		{
			String operator = entry.getKey();
			List<MapIcon> operatorIcons = entry.getValue();

			if(operatorIcons == null || operatorIcons.isEmpty()) continue;

			try
			{
				// The whole group is drawn with its first icon's bitmap; bitmaps on the other
				// icons in the group are not used here.
				Bitmap originalIcon = operatorIcons.get(0).bitmap;
				addOperatorIcons(operator, originalIcon, operatorIcons);
			}
			catch(Exception e)
			{
				Logger.error(Tag, "Unknown icon group init error", e);
				// The error is logged and rethrown, so the remaining groups are skipped and
				// iconsInitialized is not updated.
				throw e;
			}
		}

		// remember the icons that have been initialized
		iconsInitialized.addAll(icons);
	}
	/**
	 * Each call adds a new UUID-named source and layer, so calling it twice for one icon gives two
	 * layers. The image is keyed by the icon id, so a second call overwrites the first image.
	 */
	public final void addDynamicIcon(MapIcon icon)
	{
		String sourceId = java.util.UUID.randomUUID().toString();
		String layerId = java.util.UUID.randomUUID().toString();
		// For example, id 42 becomes image id "42", which updateIcon later uses to swap the
		// bitmap.
		String iconId = Long.toString(icon.id);

		// add ids to lists to be able to retrieve them later
		iconSourceIds.add(sourceId);
		iconLayerIds.add(layerId);
		iconImageIds.add(iconId);

		if(icon instanceof MapIconCopy)
		{
			Logger.verbose(Tag, "MapboxMapIcon recognized");
		}

		Logger.verbose(Tag, "Ids initialized: " + sourceId + ", " + layerId + ", " + iconId);

		GpsPoint location = icon.position;
		Logger.verbose(Tag, "Location: " + location);

		Feature singlePointFeature = Feature.fromGeometry(
			Point.fromLngLat(location.longitude, location.latitude));
		// The iconId property lets a feature picked from the map be traced back to its MapIcon.
		singlePointFeature.addNumberProperty("iconId", icon.id);

		GeoJsonSource iconGeoJsonSource = new GeoJsonSource(sourceId,
			FeatureCollection.fromFeatures(new Feature[]{singlePointFeature}));

		Logger.verbose(Tag, "iconGeoJsonSource initialized");

		mapStyle.addSource(iconGeoJsonSource);
		Logger.verbose(Tag, "iconGeoJsonSource ADDED");

		mapStyle.addImage(iconId, icon.bitmap, false);
		Logger.verbose(Tag, "Added Image");

		Layer symbolLayer = new SymbolLayer(layerId, sourceId);
		// Size is fixed at 1.08 whatever scaleIconsByZoom says, and the negative y offset moves
		// the icon up 4 units from its point.
		symbolLayer.setProperties(new PropertyValue[]{
			new LayoutPropertyValue<>("icon-size", 1.08F), new LayoutPropertyValue<>("icon-image", iconId),
			PropertyFactory.iconAllowOverlap(allowIconOverlap), new LayoutPropertyValue<>("icon-offset", new Float[]{0F, -4F})});

		mapStyle.addLayer(symbolLayer);
	}
	/**
	 * Builds one GeoJSON source holding every icon of the group as a point feature, registers the
	 * plain image and four badge variants, then adds a symbol layer unless one with this id
	 * already exists.
	 */
	public final void addOperatorIcons(String operator, Bitmap originalIcon, List<MapIcon> icons)
	{
		// The layer id depends only on the operator label, so a second call for the same label
		// finds the layer already present.
		String layerId = "layer-" + operator;
		String sourceId = java.util.UUID.randomUUID().toString();

		ArrayList<Feature> features = new ArrayList<>();

		for(MapIcon icon : icons)
		{
			GpsPoint location = icon.position;

			Feature feature = Feature.fromGeometry(
				Point.fromLngLat(location.longitude, location.latitude));
			feature.addNumberProperty("iconId", icon.id);
			feature.addStringProperty("operatorString", icon.label);
			features.add(feature);
		}

		GeoJsonSource iconGeoJsonSource = new GeoJsonSource(sourceId, FeatureCollection.fromFeatures(features));

		// add the source
		mapStyle.addSource(iconGeoJsonSource);
		iconSourceIds.add(sourceId);

		// add icons
		addIconImage(operator, originalIcon);
		// Badge image ids are the lower-cased status text, a hyphen and the operator. If the
		// status prints as AVAILABLE and the operator is op1, the id is available-op1.
		addStatusIcon(operator,  originalIcon, ChargerStatus.AVAILABLE);
		addStatusIcon(operator,  originalIcon, ChargerStatus.IN_USE);
		addStatusIcon(operator,  originalIcon, ChargerStatus.NOT_OPERATIONAL);
		addStatusIcon(operator,  originalIcon, ChargerStatus.UNKNOWN);

		// Only the plain operator image id is recorded; the four badge ids are not in
		// iconImageIds.
		iconImageIds.add(operator);

		// if layer exists, we have a problem
		if(mapStyle.getLayer(layerId) != null)
		{
			// The source and images above were still added and recorded, but the existing layer is
			// kept and no new layer id is recorded.
			Logger.notice(Tag, "- Layer already exists!");
		}
		else
		{
			// add layer
			Layer symbolLayer = new SymbolLayer(layerId, sourceId);
			// The layer draws the plain operator image, scaled by getIconScale, so the badge
			// images are registered but not used by this layer.
			symbolLayer.setProperties(new PropertyValue[]{new LayoutPropertyValue<>("icon-size", getIconScale()), new LayoutPropertyValue<>("icon-image", operator),
				PropertyFactory.iconAllowOverlap(allowIconOverlap), new LayoutPropertyValue<>("icon-offset", new Float[]{0F, -4F})});

			mapStyle.addLayer(symbolLayer);
			iconLayerIds.add(layerId);
		}
	}
	public final void addIconImage(String id, Bitmap bitmap)
	{
		mapStyle.addImage(id, bitmap, false);
	}
	/**
	 * Draws a status-coloured badge onto a copy made by MarkerBitmaps and registers it under the
	 * status-operator id.
	 */
	public final void addStatusIcon(String operator, Bitmap originalBitmap, ChargerStatus chargerStatus)
	{
		Bitmap status = MarkerBitmaps.addColoredBadge(getContext(), originalBitmap, chargerStatus);

		// add status-operator id
		addIconImage(chargerStatus.toString().toLowerCase() + "-" + operator, status);
	}
	/**
	 * Integer scaling by 25.5/20, truncated toward zero. For example, 16 gives 16 / 20.0 * 25.5 =
	 * 20.4, which becomes 20.
	 */
	public final int convertZoomLevel(int rawOsmdroidZoomLevel)
	{
		// converts the generic zoom level to the mapbox scale
		return (int) (rawOsmdroidZoomLevel / 20.0 * 25.5);
	}

	/**
	 * Synchronized so two style reloads cannot overlap. It reapplies gesture settings, then asks
	 * for the style URL. The loaded callback rebuilds the route layer and icons, sets up the puck
	 * once, reapplies tracking and runs onMapLoadedAction.
	 */
	@Override
	public final synchronized void onEnterBackground() {
		Logger.info(Tag, "Refreshing map style as " + mapMode);

		// refresh map style
		onAttachMap();
		// If mapboxMap is still null, nothing is loaded and only a warning is logged.
		String styleUrl = getMapboxStyle();
		if(mapboxMap != null) mapboxMap.setStyle(styleUrl, new Style.OnStyleLoaded() {
			@Override
			public void onStyleLoaded(Style loadedStyle) {
				// This callback runs once per style load. Icons and the route layer are rebuilt
				// against the new style; the listeners are added on the first load only.
				mapStyle = loadedStyle;

				// clear old icons
				iconsInitialized.clear();

				// New random ids are made for each style, since the old ids belonged to the style
				// that was replaced.
				routeSourceId = java.util.UUID.randomUUID().toString();
				routeLayerId = java.util.UUID.randomUUID().toString();

				// The route source starts as an empty collection; showActiveRoute fills it with
				// the active route's GeoJSON.
				mapStyle.addSource(new GeoJsonSource(routeSourceId, FeatureCollection.fromFeatures(new Feature[]{})));

				// line layer that paints the active route
				Layer layer = new LineLayer(routeLayerId, routeSourceId);

				layer.setProperties(new PropertyValue[]{
					new LayoutPropertyValue<>("line-cap", "round"),
					new LayoutPropertyValue<>("line-join", "round"),
					new PaintPropertyValue<>("line-width", 5F),
					new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(FrontendUtils.getColor(getContext(), R.color.activeRoute)))
				});

				mapStyle.addLayer(layer);

				// The route layer must exist before this call, or showActiveRoute finds no source
				// and draws nothing.
				MapboxView.this.showActiveRoute();		// pick active route

				// iconsInitialized was cleared above, so every icon is drawn again against the new
				// style.
				MapboxView.this.initIcons();

				// **** PUCK ****
				if(locationComponent == null)
				{
					locationComponent = mapboxMap.locationComponent;
					LocationComponentOptions puckOptions =
						LocationComponentOptions.createFromAttributes(getContext());

					// override puck drawables
					LocationComponentOptions.Builder builder =
						new LocationComponentOptions.Builder(puckOptions);
					builder.foregroundDrawableStale = R.drawable.location_puck_stale;
					builder.foregroundDrawable = R.drawable.location_puck;
					puckOptions = builder.build();

					Context context = getContext();

					// Location updates are requested every 750 ms at high accuracy, with 750 ms as
					// the fastest interval too.
					LocationEngineRequest.Builder
						requestBuilder =
						new LocationEngineRequest.Builder(750L);
					requestBuilder.setFastestInterval(750L);
					requestBuilder.setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY);

					LocationEngineRequest locationEngineRequest =
						requestBuilder.build();

					Objects.requireNonNull(context, "Context in LocationComponentActivationOptions is null.");
					Objects.requireNonNull(mapStyle, "Style in LocationComponentActivationOptions is null. Make sure the Style object isn't null. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");

					// The puck can only be set up on a fully loaded style; otherwise an
					// IllegalArgumentException stops the rest of this callback.
					if(!mapStyle.fullyLoaded)
						throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");

					// Initialization runs only once per component. It wires click listeners, layer
					// and camera controllers, animators, the compass engine and stale-state
					// handling to the puck options.
					if(!locationComponent.isComponentInitialized)
					{
						locationComponent.isComponentInitialized = true;

						if(mapStyle.fullyLoaded)
						{
							locationComponent.options = puckOptions;
							locationComponent.isLayerReady = false;

							((MapView.GesturesManagerInteractionListener) locationComponent.mapboxMap.onGesturesManagerInteractionListener)
								.this$0.mapGestureDetector.onMapClickListenerList.add(locationComponent.onMapClickListener);
							((MapView.GesturesManagerInteractionListener) locationComponent.mapboxMap.onGesturesManagerInteractionListener)
								.this$0.mapGestureDetector.onMapLongClickListenerList.add(locationComponent.onMapLongClickListener);

							LayerSourceProvider
								provider = new LayerSourceProvider();

							LayerFeatureProvider featureProvider =
								new LayerFeatureProvider();
							LayerBitmapProvider bitmapProvider = new LayerBitmapProvider(context, 3);

							locationComponent.locationLayerController = new LocationLayerController(locationComponent.mapboxMap, mapStyle, provider, featureProvider, bitmapProvider, puckOptions,
								locationComponent.renderModeChangedListener, locationComponent.stylingListener);
							locationComponent.locationCameraController = new LocationCameraController(context, locationComponent.mapboxMap, locationComponent.transform,
								locationComponent.cameraTrackingChangedListener, puckOptions, locationComponent.onCameraMoveInvalidateListener);

							com.mapbox.mapboxsdk.maps.Projection projection =
								locationComponent.mapboxMap.projection;

							// shared instances, created on first use
							if(MapboxAnimatorSetProvider.INSTANCE == null) MapboxAnimatorSetProvider.INSTANCE = new MapboxAnimatorSetProvider();
							MapboxAnimatorSetProvider animatorSetProvider =
								MapboxAnimatorSetProvider.INSTANCE;

							if(MapboxAnimatorProvider.INSTANCE == null) MapboxAnimatorProvider.INSTANCE = new MapboxAnimatorProvider();
							MapboxAnimatorProvider animatorProvider =
								MapboxAnimatorProvider.INSTANCE;

							locationComponent.locationAnimatorCoordinator =
								new LocationAnimatorCoordinator(projection, animatorSetProvider, animatorProvider);
							locationComponent.locationAnimatorCoordinator.durationMultiplier = puckOptions.trackingAnimationDurationMultiplier;

							WindowManager windowManager =
								(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
							SensorManager sensorManager =
								(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

							// The compass engine is created only when both system services are
							// present. If either is null, it stays unset.
							if(windowManager != null && sensorManager != null)
							{
								locationComponent.compassEngine = new LocationComponentCompassEngine(windowManager, sensorManager);
							}

							locationComponent.staleStateManager =
								new StaleStateManager(locationComponent.onLocationStaleListener, puckOptions);
							locationComponent.updateMapWithOptions(puckOptions);

							// These mode numbers are SDK constants passed as raw ints;
							// setTrackLocation changes the camera mode later.
							locationComponent.setRenderMode(18);
							locationComponent.setCameraMode(8, null, null);
							locationComponent.onLocationLayerStart();
						}
						else
						{
							throw new IllegalStateException("Style is invalid, provide the most recently loaded one.");
						}
					}

					// Applies the puck options to the controllers and animators that already
					// exist; this runs only when the map reports a current style.
					locationComponent.checkActivationState();
					locationComponent.options = puckOptions;

					if(locationComponent.mapboxMap.getStyle() != null)
					{
						locationComponent.locationLayerController.applyStyle(puckOptions);
						locationComponent.locationCameraController.initializeOptions(puckOptions);

						StaleStateManager staleStateManager =
							locationComponent.staleStateManager;

						// With stale state enabled, the current stale flag is reapplied. If it is
						// being disabled now, pending callbacks are dropped and listeners are told
						// the puck is not stale.
						if(puckOptions.enableStaleState)
							staleStateManager.setState(staleStateManager.isStale);

						else if(staleStateManager.isEnabled)
						{
							staleStateManager.handler.removeCallbacksAndMessages(null);
							staleStateManager.innerOnLocationStaleListeners.onStaleStateChange(false);
						}

						staleStateManager.isEnabled = puckOptions.enableStaleState;
						staleStateManager.delayTime = puckOptions.staleStateTimeout;

						// If a message with what 1 is pending on the handler, postTheCallback is
						// called again after the delay above was updated.
						if(staleStateManager.handler.hasMessages(1))
							staleStateManager.postTheCallback();


						LocationAnimatorCoordinator animatorCoordinator =
							locationComponent.locationAnimatorCoordinator;
						animatorCoordinator.durationMultiplier = puckOptions.trackingAnimationDurationMultiplier;
						animatorCoordinator.compassAnimationEnabled = puckOptions.compassAnimationEnabled;
						animatorCoordinator.accuracyAnimationEnabled = puckOptions.accuracyAnimationEnabled;


						if(puckOptions.pulseEnabled)
							locationComponent.startPulsingLocationCircle();
						else
							locationComponent.stopPulsingLocationCircle();


						locationComponent.updateMapWithOptions(puckOptions);
					}

					locationComponent.checkActivationState();
					// The component's current engine is set again with the new request, its
					// listener is removed from that engine, and then the best engine for the
					// application context replaces it.
					locationComponent.locationEngineRequest = locationEngineRequest;
					locationComponent.setLocationEngine(locationComponent.locationEngine);

					LocationEngine previousEngine =
						locationComponent.locationEngine;

					if(previousEngine != null)
					{
						previousEngine.removeLocationUpdates(locationComponent.currentLocationEngineListener);
					}

					// The application context is used here rather than the view's context.
					locationComponent.setLocationEngine(LocationEngineProvider.getBestLocationEngine(context.getApplicationContext()));

					locationComponent.checkActivationState();
					locationComponent.isEnabled = true;
					locationComponent.onLocationLayerStart();
					locationComponent.locationCameraController.isEnabled = true;
					locationComponent.setRenderMode(18);

					// Map is set up. Add the marker click listener && the camera listener, once
					// for the map, as later style loads keep them
					((MapView.GesturesManagerInteractionListener) mapboxMap.onGesturesManagerInteractionListener)
						.this$0.mapGestureDetector.onMapClickListenerList.add(new MapClickListener(MapboxView.this));
					// These two listeners sit inside the locationComponent null check, so they are
					// added only on the first style load and stay registered for later loads.
					mapboxMap.addOnCameraMoveListener(new CameraMoveListener(MapboxView.this));
				}//endif locationComponent == null

				// Reapplies the stored tracking flag, which setTrackLocation ignores until the map
				// is ready.
				MapboxView.this.setTrackLocation(MapboxView.this.trackLocation);

				// notify that map was fully loaded
				if(onMapLoadedAction != null) onMapLoadedAction.run();

				Logger.debug(Tag, "++ Repaint complete");
			}
		});
		else Logger.warn(Tag, "- Repaint not done: mapboxMap was null");
	}

	// updates position -- using toLatLng to convert the de facto GpsPoint class
	public final void refreshCameraPosition()
	{
		// Change the center location of camera when it's done with re-drawing
		Logger.info(Tag, "Refreshing camera position");
		// Does nothing before the style is fully loaded. The camera animates to the stored
		// position with the converted zoom, the current tilt and a top padding converted from dp
		// to pixels.
		if(isMapReady())
		{
			GpsPoint cameraPosition = getCameraPosition();
			int zoomLevel = getZoomLevel();

			locationComponent.checkActivationState();
			int trackingMode = locationComponent.locationCameraController.cameraMode;
			Logger.info(Tag, "Setting camera position to: " + cameraPosition + " with zoom: " + zoomLevel + " and tilt: " + getCameraTilt());

			if(cameraPosition != null && mapboxMap != null && locationComponent != null)
			{
				LatLng latLng = new LatLng(cameraPosition.latitude, cameraPosition.longitude);

				Logger.debug(Tag, "** Animating camera");
				MapboxMap map = mapboxMap;
				com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate =
					new com.mapbox.mapboxsdk.camera.CameraUpdate() {
						@Override
						public CameraPosition getCameraPosition(MapboxMap mapboxMap)
						{
							// Tilt goes through Logger.limit with 60.0 before use. Zoom is
							// replaced by -1 when refreshZoom is false.
							double tiltCorrect = Logger.limit(getCameraTilt(), 60.0);
							return new CameraPosition(latLng,
								refreshZoom ? zoomLevel : -1d, tiltCorrect, -1d,
								new double[]{0d, FrontendUtils.dpToPx(getContext(), getCameraTopPadding()), 0d, 0d});
						}
					};
				// Running transitions are cancelled first so the 750 ms animation starts from
				// where the camera is now.
				map.cancelTransitions();
				map.transform.animateCamera(map, cameraUpdate, 750, null);
			}
			else Logger.warn(Tag, "--- mapboxMap was null!");
		}
	}

	// shows (paints) the active route
	public final void showActiveRoute()
	{
		Logger.info(Tag, "Showing active route (activeroute: " + (activeRouteIndex >= 0 && activeRouteIndex < routes.size()) + ", fully loaded: " + isMapReady() + ")");

		// Needs a valid index and a ready style; if either is missing, the route source keeps
		// whatever it showed before.
		if(activeRouteIndex >= 0 && activeRouteIndex < routes.size() && isMapReady())
		{
			// routeSourceId is static and refreshed per style, so this finds the source made by
			// the latest style load, or null if none exists yet.
			GeoJsonSource source = (GeoJsonSource) mapStyle.getSource(routeSourceId);

			if(source != null)
				source.setGeoJson((String) routes.get(getActiveRouteIndex()));
		}
	}

	@Override
	public final void onUpdateCamera()
	{
		Logger.debug(Tag, "Repainting icons ...");

		//noinspection SynchronizeOnNonFinalField
		synchronized(lock)
		{
			if(isMapReady())
			{
				// clear old icons
				for(String x : iconImageIds) mapStyle.removeImage(x);
				// Layers are removed before sources because Mapbox does not remove a source that a
				// layer still uses.
				for(String x : iconLayerIds) mapStyle.removeLayer(x);
				for(String x : iconSourceIds) mapStyle.removeSource(x);
				iconImageIds.clear();
				iconLayerIds.clear();
				iconSourceIds.clear();

				// destroy everything, but can redraw
				iconsInitialized.clear();
				initIcons();
			}
		}
	}

	@Override
	public final void removeAllIcons()
	{
		Logger.debug(Tag, "Removing all icons and refreshing ...");
		clearIcons();

		// clearIcons runs first, outside the lock; then the style objects recorded in the three
		// lists are removed and all lists are emptied.
		synchronized(lock)
		{
			for(String x : iconImageIds) mapStyle.removeImage(x);
			for(String x : iconLayerIds) mapStyle.removeLayer(x);
			for(String x : iconSourceIds) mapStyle.removeSource(x);

			iconImageIds.clear();
			iconLayerIds.clear();
			iconSourceIds.clear();
			iconsInitialized.clear();
		}

		Logger.debug(Tag, "+ Icons removed");
	}

	@Override
	public final void updateIcon(MapIcon icon)
	{
		Logger.info(Tag, "Updating icon: " + icon);

		synchronized(lock)
		{
			// Updates the base class record first; the image is replaced only once the style is
			// ready.
			super.updateIcon(icon);

			if(isMapReady())
			{
				// replace the icon's image
				String iconId = Long.toString(icon.id);
				// The old image is removed and a new one is added under the same id, so a layer
				// that names this id shows the new bitmap. Only images named by icon id, as in
				// dynamic mode, match this id.
				mapStyle.removeImage(iconId);
				addIconImage(iconId, icon.bitmap);
			}
		}

		Logger.info(Tag, "+ Icon updated");
	}

	@Override
	public final void onRedraw() {
		// move the camera so that the active route fits on screen
		String activeRoute = getActiveRoute();
		if(activeRoute != null)
		{
			try
			{
				// Parses the active route's JSON into points and converts them to LatLon for
				// RouteUtils.
				List<GpsPoint> points = GpsPath.fromJson(activeRoute).points;

				int size = points.size();
				LatLon[] coordinates = new LatLon[size];
				for(int i = 0; i < size; i++)
				{
					GpsPoint point = points.get(i);
					coordinates[i] = new LatLon(point.latitude, point.longitude);
				}

				// The pair is read as southwest first and northeast second, and both corners go
				// into a LatLngBounds.
				Pair<GpsPoint, GpsPoint> boundingBox =
					RouteUtils.getBoundingBox(coordinates);

				LatLng southwest = toLatLng(boundingBox.first);
				LatLng northeast = toLatLng(boundingBox.second);

				LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
				boundsBuilder.include(southwest);
				boundsBuilder.include(northeast);
				LatLngBounds bounds = boundsBuilder.build();

				// Fits those bounds with 100 padding on every side. If the JSON does not parse,
				// the catch below leaves the camera where it is.
				if(mapboxMap != null) mapboxMap.moveCamera(
					new CameraUpdateFactory.CameraBoundsUpdate(bounds, 100, 100, 100, 100));
			}
			catch(JSONException e) {
				// invalid route data: leave the camera as it is
			}
		}
	}

	@Override
	public double getRotationAngle() {
		return mapboxMap.getCameraPosition().bearing;
	}

	@Override
	public void setRotationAngle(double angle) {
		// Only the bearing is set; the target and padding are null and tilt and zoom are -1.
		mapboxMap.easeCamera(new CameraUpdateFactory.CameraPositionUpdate(angle, null, -1d, -1d, null));
	}

	@Override
	public void setTrackLocation(boolean trackLocation) {
		if(isMapReady())
		{
			super.setTrackLocation(trackLocation);

			Logger.debug(Tag, "Setting track location: " + trackLocation);

			// Both tracking branches set the top padding and tilt first, then switch the camera
			// mode with the converted tracking zoom. They differ only in the mode constant, 24 or
			// 34, chosen by rotateWhileTracking.
			if (trackLocation && !rotateWhileTracking) {
				mapboxMap.moveCamera(CameraUpdateFactory
					.paddingTo(0, FrontendUtils.dpToPx(getContext(), getCameraTopPadding()), 0, 0));
				mapboxMap.moveCamera(CameraUpdateFactory.tiltTo(getCameraTilt()));
				locationComponent.setCameraMode(24, (double) convertZoomLevel(getTrackingZoomLevel()),
					getCameraTilt());
			} else if (trackLocation && rotateWhileTracking) {
				mapboxMap.moveCamera(CameraUpdateFactory
					.paddingTo(0, FrontendUtils.dpToPx(getContext(), getCameraTopPadding()), 0, 0));
				mapboxMap.moveCamera(CameraUpdateFactory.tiltTo(getCameraTilt()));
				locationComponent.setCameraMode(34, (double) convertZoomLevel(getTrackingZoomLevel()),
					getCameraTilt());
			}
			else
			{
				// disable camera tracking
				locationComponent.setCameraMode(8, null, null);
				// The render mode is reset to 18 as well, the same value used when the puck was
				// set up.
				locationComponent.setRenderMode(18);
			}
		}
		else Logger.notice(Tag, "Attempted to track location while map not loaded.");
	}

	@Override
	public final MapIcon findIcon(long id)
	{
		// The base lookup is used only when dynamicMap is true; otherwise
		// UnsupportedOperationException is thrown.
		if(dynamicMap) return super.findIcon(id);
		else
			throw new UnsupportedOperationException("getIcon method not supported by dynamic maps!");
	}

	@Override
	public List<MapIcon> getInvisibleIcons()
	{
		synchronized(lock)
		{
			ArrayList<MapIcon> ret = new ArrayList<>();

			for(MapIcon icon : icons)
			{
				// Each icon is tested with isVisibleAt, which does several screen projections per
				// icon, so the cost grows with the number of icons.
				if(!isVisibleAt(icon.position)) ret.add(icon);
			}

			return ret;
		}
	}

	@Override
	public final GpsRectangle computeVisibleBoundingBox()
	{
		// Unprojects only the screen's top-left and bottom-right corners; the other two corners
		// are not used.
		LatLng topLeft = mapboxMap.projection.fromScreenLocation(new PointF(0F, 0F));
		LatLng botRight = mapboxMap.projection.fromScreenLocation(new PointF(mapView.getWidth() * 1.f, mapView.getHeight() * 1.f));

		GpsPoint _topLeft = toCoordinate(topLeft);
		GpsPoint _botRight = toCoordinate(botRight);

		return new GpsRectangle(_topLeft, _botRight);
	}

	@Override
	public final ScreenBoundingBox computeVisibleBoundingBoxScreen()
	{
		GpsRectangle region = computeVisibleBoundingBox();
		// Projects the two corners back to pixels through toCameraUpdate, which truncates each
		// coordinate to an int.
		return new ScreenBoundingBox(toCameraUpdate(region.northWest), toCameraUpdate(region.southEast));
	}

	@Override
	public final boolean isVisibleAt(GpsPoint target)
	{
		// builds the visible region from the screen corners and checks whether the target lies inside it

		com.mapbox.mapboxsdk.maps.Projection projection = mapboxMap.projection;

		// The screen centre is half the map view's width and height; the offsets add and subtract
		// 0 and change nothing.
		float xAxisLength = projection.mapView.getWidth();
		float yAxisLength = projection.mapView.getHeight();
		float xOffset = (xAxisLength - 0.0F) / 2.0F + 0.0F;
		float yOffset = (yAxisLength - 0.0F) / 2.0F + 0.0F;
		LatLng centerPointLatLng = projection.fromScreenLocation(new PointF(xOffset, yOffset));

		// The four screen corners are unprojected to map coordinates so each one's bearing and
		// longitude gap from the centre can be measured.
		LatLng topLeftLatLng = projection.fromScreenLocation(new PointF(0.0F, 0.0F));
		LatLng topRightLatLng = projection.fromScreenLocation(new PointF(xAxisLength, 0.0F));
		LatLng bottomRightLatLng = projection.fromScreenLocation(new PointF(xAxisLength, yAxisLength));
		LatLng bottomLeftLatLng = projection.fromScreenLocation(new PointF(0.0F, yAxisLength));

		ArrayList<LatLng> borders = new ArrayList<>();
		borders.add(topRightLatLng);
		borders.add(bottomRightLatLng);
		borders.add(bottomLeftLatLng);
		borders.add(topLeftLatLng);
		// maxDistanceNorth starts at -90 and maxDistanceSouth at 90, so the first corner always
		// replaces both. After the loop they hold the largest and smallest corner latitudes.
		double maxDistanceNorth = -90.0D;
		double maxDistanceSouth = 90.0D;
		double maxDistanceWest = 0.0D;
		double maxDistanceEast = 0.0D;
		double maxDistancePointEast = 0.0D;
		double maxDistancePointWest = 0.0D;

		for(LatLng border : borders)
		{
			// Initial great-circle bearing from the centre to the corner, computed in radians and
			// converted to degrees in the range -180 to 180.
			double lon1 = Math.toRadians(centerPointLatLng.getLongitude());
			double lon2 = Math.toRadians(border.getLongitude());
			double lat1 = Math.toRadians(centerPointLatLng.getLatitude());
			double lat2 = Math.toRadians(border.getLatitude());

			// bearing from the center to the corner
			double deltaLon = lon2 - lon1;
			double y = Math.cos(lat2) * Math.sin(deltaLon);
			double x = Math.sin(lat2) * Math.cos(lat1) - Math.cos(deltaLon) * (Math.cos(lat2) * Math.sin(lat1));
			double result = Math.atan2(y, x) % (2 * Math.PI) * 180.0D / Math.PI;

			// A non-negative bearing counts the corner as east of the centre. When its longitude
			// is not greater than the centre's, the east distance goes around the antimeridian.
			// For example, centre 179 and corner -179 give 360 - 358 = 2.
			if (result >= 0.0D) {
				double borderLon = border.getLongitude();
				double centerLon = centerPointLatLng.getLongitude();
				double distance = Math.abs(borderLon - centerLon);
				if (!(borderLon > centerLon)) {
					distance = 360.0D - distance;
				}

				if (distance > maxDistanceEast) {
					maxDistancePointEast = border.getLongitude();
					maxDistanceEast = distance;
				}
			} else {
				// The west side mirrors this: a corner with a greater longitude than the centre is
				// counted as 360 minus the plain gap.
				double centerLon = centerPointLatLng.getLongitude();
				double borderLon = border.getLongitude();
				double nwDistance = Math.abs(centerLon - borderLon);
				if (!(centerLon > borderLon)) {
					nwDistance = 360.0D - nwDistance;
				}

				if (nwDistance > maxDistanceWest) {
					maxDistancePointWest = border.getLongitude();
					maxDistanceWest = nwDistance;
				}
			}

			if (maxDistanceNorth < border.getLatitude()) {
				maxDistanceNorth = border.getLatitude();
			}

			if (maxDistanceSouth > border.getLatitude()) {
				maxDistanceSouth = border.getLatitude();
			}
		}

		VisibleRegion visibleRegion;
		// An east edge whose longitude is below the west edge's means the view crosses the
		// antimeridian, so 360 is added to the east longitude before the bounds are built.
		if (maxDistancePointEast < maxDistancePointWest) {
			LatLngBounds bounds = LatLngBounds.from(maxDistanceNorth, maxDistancePointEast + 360.0D, maxDistanceSouth, maxDistancePointWest);
			visibleRegion = new VisibleRegion(topLeftLatLng, topRightLatLng, bottomLeftLatLng, bottomRightLatLng, bounds);
		} else {
			LatLngBounds bounds = LatLngBounds.from(maxDistanceNorth, maxDistancePointEast, maxDistanceSouth, maxDistancePointWest);
			visibleRegion = new VisibleRegion(topLeftLatLng, topRightLatLng, bottomLeftLatLng, bottomRightLatLng, bounds);
		}

		// Only the near-right and far-left corners of the region are projected back to pixels, and
		// these are the corners taken from the screen's bottom-right and top-left.
		PointF bottomRight = projection.toScreenLocation(visibleRegion.nearRight);
		PointF topLeft = projection.toScreenLocation(visibleRegion.farLeft);
		Logger.verbose(Tag, "bottomRight: " + bottomRight);
		Logger.verbose(Tag, "topLeft: " + topLeft);

		PointF givenPoint = projection.toScreenLocation(new LatLng(target.latitude, target.longitude));
		Logger.verbose(Tag, "givenPoint: " + givenPoint);

		// The target is visible when its pixel lies inside that box, edges included.
		return givenPoint.x <= bottomRight.x && givenPoint.x >= topLeft.x && givenPoint.y <= bottomRight.y && givenPoint.y >= topLeft.y;
	}

	@Override
	public final void onLayoutChanged() {
		if (isMapReady())
		{
			Logger.warn(Tag, "Forcing camera refresh!");
			LatLng target = toLatLng(getCameraPosition());
			int zoomLevel = getZoomLevel();

			if(mapboxMap != null) {
				// Moves the camera in three separate steps, target then zoom then tilt, using the
				// stored position and converted zoom.
				mapboxMap.moveCamera(
					new CameraUpdateFactory.CameraPositionUpdate(-1d, target, -1d, -1d, null));
				mapboxMap.moveCamera(
					new CameraUpdateFactory.ZoomUpdate(zoomLevel));
				mapboxMap.moveCamera(
					CameraUpdateFactory.tiltTo(getCameraTilt()));
			}
		}
	}


	@Override
	public final void onResume() { mapView.onResume(); }
	@Override
	public final void onStart() {
		mapView.onStart();
	}
	@Override
	public final void onPause() {
		// Pause and stop reach only the renderer, and only when it exists; the MapView itself is
		// not told.
		MapRenderer renderer = mapView.mapRenderer;
		if(renderer != null) renderer.onPause();
	}
	@Override
	public final void onStop() {
		MapRenderer renderer = mapView.mapRenderer;
		if(renderer != null) renderer.onStop();
	}
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public final void onLowMemory() { mapView.onLowMemory(); }
	@Override
	public final void onDestroy()
	{
		mapView.onDestroy();
	}

	@Override
	public void setActiveRouteIndex(int activeRouteIndex_) {
		super.setActiveRouteIndex(activeRouteIndex_);
		// An out-of-range index is stored by the base class but leaves the currently drawn route
		// unchanged.
		if(activeRouteIndex_ >= 0 && activeRouteIndex_ < routes.size()) showActiveRoute();
	}

	@Override
	public void setCameraPosition(GpsPoint newPosition)
	{
		super.setCameraPosition(newPosition);
		// The base class stores the new position first, because refreshCameraPosition reads it
		// back through getCameraPosition.
		refreshCameraPosition();
	}
	@Override
	public void setCameraPosition(Location location)
	{
		super.setCameraPosition(location);
		refreshCameraPosition();
	}
	// *****************************

	@Override
	public int getZoomLevel() {
		// Every caller of getZoomLevel on this view gets the converted value, for example 20 for a
		// stored 16.
		return convertZoomLevel(super.getZoomLevel());
	}

	@Override
	public final void onCleanup()
	{
		// Cleanup turns tracking back on when the location component exists.
		if(locationComponent != null) setTrackLocation(true);
	}

	@Override
	public final void removeOnMapLoadedAction(Action action)
	{
		// Adds a rotate listener that runs the action when a rotate gesture begins, if the map is
		// ready and the action is not null. No listener is removed.
		MapboxMap.OnRotateListener rotateListener = new MapboxMap.OnRotateListener()
		{
			@Override
			public void onRotateBegin() {
				if(isMapReady() && action != null) action.run();
			}
			@Override
			public void onRotate() {
			}

			@Override
			public void onRotateEnd() {
			}
		};
		((MapView.GesturesManagerInteractionListener) mapboxMap.onGesturesManagerInteractionListener)
			.this$0.mapGestureDetector.onRotateListenerList.add(rotateListener);
	}

	public void setMapView(MapView map) {
		mapView = map;
	}

	// ** MAPBOX-SPECIFIC FUNCTIONS
	public MapboxMap getMapboxMap() {
		return mapboxMap;
	}
	public void setMapboxMap(MapboxMap mapbox) {
		mapboxMap = mapbox;
	}
	public MapView getMapView() {
		return mapView;
	}
	@Override
	public final boolean isMapReady() {
		// True only after a style has finished loading; before the first load mapStyle is null.
		return mapStyle != null && mapStyle.fullyLoaded;
	}
	@Override
	public void setOnMapMovedAction(Action menuAction) {
		// Android keeps one touch listener per view, so each call replaces the previous
		// MapTouchListener.
		mapView.setOnTouchListener(new MapTouchListener(this, menuAction));
	}
	@Override
	public final void addOnMapLoadedAction(Action action)
	{
		// Each call registers another camera-change listener wrapping the action.
		mapView.addOnCameraDidChangeListener(new CameraIdleListener(this, action));
	}

	@Override
	public final CameraUpdate toCameraUpdate(GpsPoint coordinate) {
		LatLng latlng = new LatLng(coordinate.latitude, coordinate.longitude);

		PointF result = mapboxMap.projection.toScreenLocation(latlng);
		// Pixel coordinates are truncated toward zero, so 12.7 becomes 12.
		return new CameraUpdate((int) result.x, (int) result.y);
	}

	@Override
	public void setAllowCompassButton(boolean allowCompassButton_)
	{
		// The setting is stored by the base class and applied to the live map only when it is
		// ready; otherwise onAttachMap applies it on the next style load.
		super.setAllowCompassButton(allowCompassButton_);
		// update state
		if(isMapReady()) mapboxMap.uiSettings.setCompassEnabled(allowCompassButton_);
	}

	@Override
	public void setAllowMapRotation(boolean allowMapRotation_)
	{
		// As with the compass setting, rotation is applied to the live map only once it is ready,
		// and onAttachMap reapplies it on later loads.
		super.setAllowMapRotation(allowMapRotation_);
		// update state
		if(isMapReady()) mapboxMap.uiSettings.rotateGesturesEnabled = allowMapRotation_;
	}
}
