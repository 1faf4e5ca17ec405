/*
 * A parameterized test that inflates each listed layout under the app theme and checks every view
 * id the code looks up there. Each row gives a layout name and a space-separated list of
 * "id:Class" entries. The single test resolves the layout, inflates it, then finds each id and
 * checks that the view is an instance of the named class. A row with an empty list only checks
 * that the layout exists and inflates.
 */
package com.brivitro.android.WattsUp;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates each layout the code uses and finds in it every view id the code looks up there, with
 * the class the code casts it to ("root" names the inflated root itself).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {
    /**
     * This prefix is added to class names that begin with a dot, so ".buttons.FlatButton" becomes
     * this package plus ".buttons.FlatButton".
     */
    private static final String C = "com.brivitro.android.WattsUp.frontend.components";

    /**
     * The name pattern labels each run with its layout name, so a failure shows which layout
     * broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        // Class names come in four forms: a leading dot for the app's components, a full name such
        // as app.mapview.AbstractMapView, plain View, or a bare name in android.widget such as
        // TextView. The id root means the inflated root itself.
        return Arrays.asList(new Object[][] {
            {"activity_free_roam", "compassButton:.buttons.CircleIconButton directionsPanel:.extras.ChargerDirectionsPanel edgeGradient:View locateButton:.buttons.CircleIconButton mapBackButton:.buttons.RectangularIconButton mapView:app.mapview.AbstractMapView progressBarMap:View satelliteViewButton:.buttons.CircleIconButton"},
            {"activity_main", "allChargersIcon:ImageView emptyDestinations:View emptyFavourites:View emptyNews:View favourites:.listview.WListView favouritesButton:.buttons.LabeledIconButton favouritesSection:View favouritesTitle:TextView filters:ImageView journeyButton:.buttons.ProgressButton latestNews:.listview.WListView latestNewsSection:View latestNewsTitle:TextView logo:ImageView newsButton:.buttons.LabeledIconButton planButton:.buttons.LabeledIconButton recentButton:.buttons.LabeledIconButton recentDestinations:.listview.WListView recentDestinationsSection:View recentDestinationsTitle:TextView settings:ImageView"},
            {"activity_map", "alternativeRouteButton:.buttons.SubtitleButton chargerPanel:.extras.SideChargerPanel justGoButton:.buttons.FlatButton locateButton:.buttons.CircleIconButton mapBackButton:.buttons.RectangularIconButton mapView:app.mapview.AbstractMapView noChargersFoundPanel:View overviewButton:.buttons.FlatButton progressBarMap:LinearLayout routeInfoPanel:.extras.RouteInfoPanel routeSwitcherPanel:View satelliteViewButton:.buttons.CircleIconButton shortRouteButton:.buttons.SubtitleButton slider:.extras.ChargerSliderView sliderProgressBar:View"},
            {"button_status_refresh", "root:androidx.constraintlayout.widget.ConstraintLayout refreshButtonIcon:ImageView refreshButtonProgress:ProgressBar refreshButtonStatuses:.status.ChargerUnitsStatuses"},
            {"charger_direction", "arrow:ImageView operatorLogo:ImageView statusRing:.shapes.Circle"},
            {"connectors_icon", "connectorIcon:ImageView connectorsCount:TextView"},
            {"design_layout_snackbar_include", ""},
            {"dialog_charger_info", "chargerInfoAddress:TextView chargerInfoCloseButton:.buttons.FlatButton chargerInfoPlace:TextView chargerInfoTitle:TextView chargerPin:ImageView chargerProperties:.listview.WListView chargerStatusLayout:FrameLayout chargerStatusText:TextView chargerStatusTime:TextView favouriteChargerButton:ImageView navigationButton:.buttons.RectangularIconButton operatorPicture:ImageView routedDistance:TextView routedDistanceUnits:TextView sidePanel:android.view.ViewGroup staticMap:ImageView staticMapError:TextView staticMapProgress:ProgressBar statusProgress:ProgressBar statusRefresh:ImageView titleBarStatuses:.status.ChargerUnitsStatuses"},
            {"dialog_charger_select", "chargerListView:ListView distancesMessage:TextView distancesProgress:ProgressBar progressBarChargerSelect:View ready:ImageView startButton:.buttons.FlatButton warningIcon:ImageView warningMessage:TextView"},
            {"dialog_filters", "availableOnlySwitch:androidx.appcompat.widget.SwitchCompat contactlessOnlySwitch:androidx.appcompat.widget.SwitchCompat doneButton:.buttons.FlatButton higherPowerSwitch:androidx.appcompat.widget.SwitchCompat multiChargersSwitch:androidx.appcompat.widget.SwitchCompat"},
            {"dialog_html", "versionNewsCloseButton:.buttons.FlatButton webView:android.webkit.WebView"},
            {"dialog_inlinechoice", "chooseDestination:.buttons.FlatButton firstSeparator:View freeRoam:.buttons.FlatButton nearestCharger:.buttons.FlatButton newJourneyDummy:.buttons.FlatButton resetToMyLocation:.buttons.FlatButton thirdSeparator:View titleFrom:TextView"},
            {"dialog_nearest_charger", "closeButton:.buttons.FlatButton contentLayout:LinearLayout helpButton:ImageView progressBar:LinearLayout progressBarView:ProgressBar progressMessage:TextView refreshButton:Button"},
            {"dialog_news", "newsCloseButton:.buttons.FlatButton newsDescription:TextView newsPicture:ImageView newsTitle:TextView"},
            {"dialog_progress", "dialogProgressCancel:Button dialogProgressMessage:TextView progressDialog:LinearLayout"},
            {"item_select_charger", "itemSelectChargerAddress:TextView itemSelectChargerContactless:ImageView itemSelectChargerDistance:TextView itemSelectChargerOperator:ImageView itemSelectChargerPower:TextView itemSelectChargerStatuses:.status.ChargerUnitsStatuses itemSelectChargerTitle:TextView itemSelectChargerUnits:TextView plusButton:ImageView"},
            {"mapbox_item_search_result", "tv_place_name:TextView tv_address:TextView"},
            {"mtrl_layout_snackbar_include", ""},
            {"power_icon", "power:TextView"},
            {"route_info_panel", "routeInfoDistance:TextView routeInfoEstimatedHours:TextView routeInfoEstimatedMinutes:TextView routeInfoHours:TextView routeInfoHoursSymbol:View routeInfoMinutes:TextView routeInfoPartOfDay:TextView routeInfoUnits:TextView"},
        });
    }

    private final String layout;
    /**
     * lookups holds the space-separated "id:Class" entries from the same row.
     */
    private final String lookups;

    public LayoutsTest(String layout, String lookups) {
        this.layout = layout;
        this.lookups = lookups;
    }

    @Test
    public void inflatesWithTheViewsTheCodeLooksUp() throws Exception {
        // Layouts that refer to theme attributes need a theme to inflate, and the plain
        // Application supplies none here.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int layoutId = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        // getIdentifier returns 0 for an unknown layout name; the layout name is the failure
        // message.
        assertNotEquals(layout, 0, layoutId);
        // The FrameLayout parent lets the root's layout_ attributes be read, and with attachToRoot
        // false the layout's own root is returned, not the parent.
        View root = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        // Splitting an empty string gives one empty entry, which the next check skips.
        for (String lookup : lookups.split(" ")) {
            if (lookup.isEmpty()) {
                continue;
            }
            // Every entry needs a colon: without one indexOf gives -1 and substring throws.
            String id = lookup.substring(0, lookup.indexOf(':'));
            String name = lookup.substring(id.length() + 1);
            // For example "ImageView" resolves to android.widget.ImageView and
            // ".status.ChargerUnitsStatuses" to the components package. An unknown name fails with
            // ClassNotFoundException.
            Class<?> type = Class.forName(name.startsWith(".") ? C + name
                    : name.contains(".") ? name : name.equals("View") ? "android.view.View" : "android.widget." + name);
            View view = id.equals("root") ? root
                    : root.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
            assertNotNull(layout + " has no " + id, view);
            // isInstance also accepts subclasses, and the message names the actual class when the
            // view is of another type.
            assertTrue(layout + ": " + id + " is a " + view.getClass().getName(), type.isInstance(view));
        }
    }
}
