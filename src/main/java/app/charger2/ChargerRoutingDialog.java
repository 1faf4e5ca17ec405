/*
 * Charger dialog variant that shows a route from the current position to the charger.
 * requestStaticMap asks the routing provider for routes and lets RouteMapCallback build a map URL
 * with the route drawn; RouteMapCallback also fills in the distance through updateRoutedDistance.
 * bindViews, setupListeners and onCreate extend the parent's versions to add the distance views,
 * the side panel and the navigation button.
 */
package app.charger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.buttons.RectangularIconButton;

import app.callbacks.ActionClickListener;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import charger.model.DistanceUnit;
import util.ResultCallback;
import errors.RouteException;
import location.LocationSource;
import logging.Logger;
import routing.MapBoxRoutingProvider;

import java.util.Locale;

@SuppressLint("LogNotTimber")
public final class ChargerRoutingDialog extends ChargerInfoDialog
{
    public TextView routedDistance;
    public TextView routedDistanceUnits;
    public ViewGroup sidePanel;
    public RectangularIconButton navigationButton;

    public Runnable pendingAction = null;


    public ChargerRoutingDialog(Context context)
    {
        super(context);
        // Narrower than the parent's 1080 px; RouteMapCallback halves both sides, which gives 369
        // by 200.
        this.staticMapWidth = 738;
        this.staticMapHeight = 400;
    }


    /**
     * Once the map stops loading, the distance and its units become visible and the navigation
     * button redraws.
     */
    @Override
    public final void hideMapProgress()
    {
        super.hideMapProgress();
        this.routedDistance.setVisibility(View.VISIBLE);
        this.routedDistanceUnits.setVisibility(View.VISIBLE);
        this.navigationButton.refresh();
    }


    /**
     * Passes null to callback if requestRoutes throws RouteException, or if anything else throws,
     * such as reading the current position. Otherwise the URL arrives through RouteMapCallback.
     */
    @Override
    public final void requestStaticMap(int width, int height, final ResultCallback <String> callback)
    {
        MapBoxRoutingProvider helper = this.mainActivity.routingProvider;
        Logger.info("ChargerInfoRoutingDlg", "Getting static routed map ...");
        try {
            try {
                helper.requestRoutes(LocationSource.getInstance().getCurrentPosition(), this.location, null, null,
                        new RouteMapCallback(this, width, height, callback));
            } catch (RouteException ignored) {
                callback.onResult(null);
            }
        } catch (Exception exception) {
            Logger.warn("ChargerInfoRoutingDlg", "-- Error during creating static map with route:");
            callback.onResult(null);
        }
    }


    /**
     * Converts meters to kilometres, then divides by the unit's factor. Values of 9.9 and above
     * print with no decimals and smaller values with one. With factor 1, 12345 m prints 12 and
     * 5000 m prints 5.0. Locale.UK keeps the decimal point a dot. Ordinal 0 is labelled miles, 1
     * is labelled km, and any other ordinal gets an empty label.
     */
    @SuppressLint("SetTextI18n")
    public final void updateRoutedDistance(double distanceInMeters)
    {
        DistanceUnit unit = AppSettings.getDistanceUnit(this.getContext());
        double newDistance = 1d / unit.factor * (distanceInMeters / 1000d);
        String newDistanceText;
        if (newDistance >= 9.9) {
            newDistanceText = String.format(Locale.UK, "%.0f", newDistance);
        } else {
            newDistanceText = String.format(Locale.UK, "%.1f", newDistance);
        }
        this.routedDistance.setText(newDistanceText);
        int ordinal = unit.ordinal();
        String unitLabel;
        if (ordinal == 0) {
            unitLabel = this.getContext().getString(R.string.miles);
        } else if (ordinal == 1) {
            unitLabel = this.getContext().getString(R.string.km);
        } else {
            unitLabel = "";
        }
        this.routedDistanceUnits
                .setText(this.getContext().getString(R.string.km_mi_away, unitLabel));
    }


    @Override
    public final void setupListeners()
    {
        super.setupListeners();
        this.navigationButton.setOnButtonClickListener(new ActionClickListener(this, 5));
    }


    @Override
    public final void bindViews()
    {
        super.bindViews();
        this.routedDistance = this.findViewById(R.id.routedDistance);
        this.routedDistanceUnits = this.findViewById(R.id.routedDistanceUnits);
        this.sidePanel = this.findViewById(R.id.sidePanel);

        this.navigationButton = this.findViewById(R.id.navigationButton);
        this.navigationButton.setRound(true);
        this.navigationButton.setDefaultColor(FrontendUtils.getColor(this.getContext(), R.color.colorBlueButton));
        this.navigationButton.setPressedColor(FrontendUtils.getColor(this.getContext(), R.color.colorBlueButtonPressed));
        this.navigationButton.setIconResourceId(R.drawable.navig_symbol);
        this.navigationButton.refresh();
    }


    /**
     * super.onCreate has already run the overridden bindViews and setupListeners, so sidePanel and
     * navigationButton are set by this point.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.chargerPinView.setVisibility(View.GONE);
        this.sidePanel.setVisibility(View.VISIBLE);
    }
}
