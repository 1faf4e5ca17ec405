/*
 * Shows details for one charge point. onCreate binds the views, queues detail and status loading
 * on the main activity's network executor, and wires click and dismiss listeners. The static map
 * comes from requestStaticMap, which subclasses override, and hideMapProgress and showMapError
 * switch the map area between its loading, shown and failed states. refreshStatus locks the status
 * area through setRefreshing while its work runs on the main executor. mainActivity, location and
 * chargerId are read but never set here, so they must be assigned before the dialog is created.
 */
package app.charger2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mapbox.geojson.Point;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;
import com.brivitro.android.WattsUp.frontend.components.listview.WListView;
import com.brivitro.android.WattsUp.frontend.components.status.ChargerUnitsStatuses;

import app.callbacks.ClickDispatcher;
import app.callbacks.NavClickListener;
import app.callbacks.ViewClickListener;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.Vehicle;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.pipeline.StatusUpdateManager;
import app.tasks.DataRepository;
import app.tasks.RepositoryTask;
import app.worker.UniversalWorker.DelayedTask;
import charger.model.ChargerStatus;
import charger.model.ConnectorType;
import util.ResultCallback;
import logging.Logger;
import routing.GpsPoint;
import com.mapbox.api.staticmap.v1.AutoValue_MapboxStaticMap;
import com.mapbox.api.staticmap.v1.MapboxStaticMap;

import java.util.List;

public class ChargerInfoDialog extends BaseDialog
{
    /**
     * Centre of the static map; its longitude and latitude are read when the map URL is built.
     */
    public GpsPoint location;
    public ImageView chargerPinView;
    public FlatButton closeButton;
    public DataRepository repository;
    public ImageView operatorPictureView;
    public TextView titleText;
    public TextView placeText;
    public TextView addressText;
    public ChargePointEntity charger;
    public WListView propertiesList;
    public long chargerId;
    public ChargerOperatorEntity chargerDetails;
    public ImageView favouriteButton;
    public FrameLayout statusLayout;
    public ImageView statusRefreshView;
    public ProgressBar statusProgressBar;
    public ProgressBar staticMapProgressBar;
    public ImageView staticMapView;
    public TextView staticMapErrorText;
    /**
     * Screen density, read once and used to turn dp values into pixels.
     */
    public final float density;
    public ChargerUnitsStatuses titleBarStatuses;
    public Main mainActivity;
    /**
     * Requested static map size in pixels; ChargerRoutingDialog lowers the width to 738.
     */
    public int staticMapWidth;
    public int staticMapHeight;
    public TextView statusText;
    public TextView statusTimeText;
    /**
     * Volatile makes each write to these two fields visible to reads on other threads.
     */
    public volatile boolean refreshing;
    public volatile DelayedTask pendingTask;


    public ChargerInfoDialog(Context context)
    {
        super(context, R.style.NoTitleDialog);
        density = this.getContext().getResources().getDisplayMetrics().density;
        this.staticMapWidth = 1080;
        this.staticMapHeight = 400;
        this.refreshing = false;
        this.pendingTask = null;
    }


    /**
     * Counts the units the selected vehicle can use here. It returns 0 if the repository excludes
     * this charger for that vehicle. Otherwise it returns the smaller of the compatible connector
     * count and the stored unit count. For example, 3 compatible connector types and 2 units give
     * 2, and 1 connector type and 4 units give 1.
     */
    public final int getUnitCount()
    {
        Vehicle vehicle = AppSettings.getSelectedVehicle(this.repository, this.getContext());
        if (this.repository.isChargerExcluded(vehicle, this.chargerId)) {
            return 0;
        }

        List <ConnectorType> compatible = this.repository.getCompatibleConnectors(this.chargerId, vehicle);
        int unitLimit = this.repository.database.getChargePointUnitDao().countUnits(this.chargerId);
        if (compatible.size() <= unitLimit) {
            return compatible.size();
        }
        return unitLimit;
    }


    /**
     * Builds a Mapbox static image URL centred on location at zoom 16, with no logo, attribution
     * or retina scaling, and hands it to callback at once on the calling thread. Dark mode picks
     * the dark style and otherwise the streets style; that is the only difference between the two
     * branches.
     */
    public void requestStaticMap(int width, int height, ResultCallback <String> callback)
    {
        String url;
        if (FrontendUtils.isDarkMode(this.getContext())) {
            AutoValue_MapboxStaticMap.Builder builder = (AutoValue_MapboxStaticMap.Builder) MapboxStaticMap.builder();
            builder.accessToken = "YOUR_MAPBOX_ACCESS_TOKEN";
            builder.styleId = "dark-v9";
            builder.logo(false);
            builder.attribution(false);
            // Point.fromLngLat takes longitude first, so swapping the arguments would move the
            // map.
            builder.cameraPoint(Point.fromLngLat(this.location.longitude, this.location.latitude));
            builder.cameraZoom(16.0);
            builder.width(width);
            builder.height(height);
            builder.retina(false);
            url = builder.build().url().toString();
        } else {
            AutoValue_MapboxStaticMap.Builder builder = (AutoValue_MapboxStaticMap.Builder) MapboxStaticMap.builder();
            builder.accessToken = "YOUR_MAPBOX_ACCESS_TOKEN";
            builder.styleId = "streets-v10";
            builder.logo(false);
            builder.attribution(false);
            builder.cameraPoint(Point.fromLngLat(this.location.longitude, this.location.latitude));
            builder.cameraZoom(16.0);
            builder.width(width);
            builder.height(height);
            builder.retina(false);
            url = builder.build().url().toString();
        }
        callback.onResult(url);
    }


    /**
     * bindViews needs mainActivity to fetch the repository, and the views must be bound before
     * setupListeners attaches handlers to them. Overrides of bindViews and setupListeners run
     * inside this call, so a subclass's views are bound before its listeners are set. The detail
     * and status jobs run off the UI thread and are queued in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_charger_info);
        this.applyDialogLayout();
        this.bindViews();
        this.mainActivity.runOnNetworkExecutor(new LoadDetailsRunnable(this, 0));
        this.setupListeners();
        this.mainActivity.runOnNetworkExecutor(new LoadStatusRunnable(this, 0));
    }


    public void hideMapProgress()
    {
        this.staticMapProgressBar.setVisibility(View.GONE);
    }


    /**
     * Shows the refreshing state and posts a StatusRefreshRunnable to the main executor. If there
     * is no owner Activity, it only logs a warning and shows a toast, and the status area stays
     * enabled. Any exception resets the refreshing state so the area can be tapped again.
     */
    public final void refreshStatus(boolean force)
    {
        try {
            // Reuse the shared manager only when forced and it already exists
            StatusUpdateManager manager = force ? StatusUpdateManager.instance : null;
            if (manager == null) {
                manager = new StatusUpdateManager(this.mainActivity);
            }
            if (this.getOwnerActivity() != null) {
                this.setRefreshing(true);
                this.mainActivity.runOnMainExecutor(new StatusRefreshRunnable(this, manager, force));
            } else {
                Logger.warn("ChargerInfoDialog", "Failed to refresh status: owner Activity was null");
                FrontendUtils.showToastResource(R.string.failed_to_refresh_status, this.getContext());
            }
        } catch (Exception exception) {
            this.setRefreshing(false);
            Logger.error("ChargerInfoDialog", "Failed to refresh status", exception);
            FrontendUtils.showToastResource(R.string.failed_to_refresh_status, this.getContext());
        }
    }


    /**
     * Sets the same padding on all four sides: 6 dp in pixels, so density 3.0 gives 18 px. The
     * cast drops any fraction. The view is returned so calls can be chained.
     */
    public final View applyPadding(View view)
    {
        int i = (int) (density * 6.0f);
        view.setPadding(i, i, i, i);
        return view;
    }


    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The
     * repository is taken from mainActivity before any views are looked up.
     */
    public void bindViews()
    {
        this.repository = this.mainActivity.getRepository();
        this.favouriteButton = this.findViewById(R.id.favouriteChargerButton);
        this.operatorPictureView = this.findViewById(R.id.operatorPicture);
        this.chargerPinView = this.findViewById(R.id.chargerPin);
        this.staticMapProgressBar = this.findViewById(R.id.staticMapProgress);
        this.staticMapErrorText = this.findViewById(R.id.staticMapError);
        this.staticMapView = this.findViewById(R.id.staticMap);
        this.staticMapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.titleBarStatuses = this.findViewById(R.id.titleBarStatuses);
        this.titleText = this.findViewById(R.id.chargerInfoTitle);
        this.placeText = this.findViewById(R.id.chargerInfoPlace);
        this.addressText = this.findViewById(R.id.chargerInfoAddress);
        this.statusLayout = this.findViewById(R.id.chargerStatusLayout);
        this.statusText = this.findViewById(R.id.chargerStatusText);
        this.statusTimeText = this.findViewById(R.id.chargerStatusTime);
        this.statusRefreshView = this.findViewById(R.id.statusRefresh);
        this.statusProgressBar = this.findViewById(R.id.statusProgress);
        this.closeButton = this.findViewById(R.id.chargerInfoCloseButton);
        this.closeButton.setText(R.string.close);
        this.closeButton.setTextSize(14);
        FrontendUtils.styleGreenButton(this.closeButton);
        this.operatorPictureView = this.findViewById(R.id.operatorPicture);
        this.propertiesList = this.findViewById(R.id.chargerProperties);
        this.propertiesList.setSeparatorColour(FrontendUtils.getColor(this.getContext(), R.color.chargerInfoSeparatorColor));
        this.propertiesList.setShowSeparator(true);
    }


    /**
     * Registers handlers for the close button, the status area and the favourite star, then the
     * dismiss listener. bindViews must have run first.
     */
    public void setupListeners()
    {
        this.closeButton.setOnButtonClickListener(new NavClickListener(this, 2));
        this.statusLayout.setOnClickListener(new ViewClickListener(this, 4));
        this.favouriteButton.setOnClickListener(new ClickDispatcher(this, 2));
        this.setOnDismissListener(new DismissListener(this));
    }


    /**
     * Builds loading placeholders for this charger on the calling thread, then posts a
     * RepositoryTask holding them to the UI thread. getOwnerActivity must be non-null here.
     */
    public final void loadChargerProperties()
    {
        List <ChargerStatus> placeholders = FrontendUtils
                .createLoadingPlaceholders(this.getContext(), this.mainActivity.getRepository(), this.chargerId);
        this.getOwnerActivity().runOnUiThread(new RepositoryTask(this, placeholders, 9));
    }


    /**
     * Posts a FavouriteStarUpdate carrying the success flag to the UI thread; this also needs a
     * non-null owner Activity.
     */
    public final void postStatusUpdate(boolean success)
    {
        this.getOwnerActivity().runOnUiThread(new FavouriteStarUpdate(this, success));
    }


    /**
     * true disables the status area so it cannot start another refresh, and swaps the refresh icon
     * for the progress bar. false reverses both.
     */
    public final void setRefreshing(boolean state)
    {
        if (state) {
            this.statusLayout.setEnabled(false);
            this.statusRefreshView.setVisibility(View.GONE);
            this.statusProgressBar.setVisibility(View.VISIBLE);
        } else {
            this.statusLayout.setEnabled(true);
            this.statusRefreshView.setVisibility(View.VISIBLE);
            this.statusProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the map area with the error text. It goes through the overridable hideMapProgress,
     * so in ChargerRoutingDialog the distance views also become visible and the navigation button
     * is refreshed.
     */
    public final void showMapError()
    {
        this.chargerPinView.setVisibility(View.GONE);
        this.staticMapView.setVisibility(View.GONE);
        this.hideMapProgress();
        this.staticMapErrorText.setVisibility(View.VISIBLE);
    }
}
