/*
 * Turns a routing response into a static map URL for ChargerRoutingDialog. It decodes the first
 * route's polyline, shows the route distance on the dialog, and thins the path. It then draws the
 * path on a half-size map with the operator's icon and passes the URL to the wrapped callback. A
 * null or empty response, or any exception, yields null instead.
 */
package app.charger2;

import android.content.Context;

import app.frontend.util.FrontendUtils;
import util.ResultCallback;
import logging.Logger;
import routing.GpsPath;
import routing.GpsPoint;
import routing.RouteUtils;
import tuples.Triple;

import java.util.ArrayList;
import java.util.List;

public final class RouteMapCallback implements ResultCallback
{
    public final int mapHeight;
    public final ChargerRoutingDialog owner;
    public final ResultCallback callback;
    public final int mapWidth;


    public RouteMapCallback(ChargerRoutingDialog owner, int mapWidth, int mapHeight, ResultCallback callback)
    {
        this.owner = owner;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.callback = callback;
    }


    @Override
    public final void onResult(Object rawResponse)
    {
        List response = (List) rawResponse;
        try {
            Logger.info("ChargerInfoRoutingDlg", "+ Mapbox responded");
            if (response != null && !response.isEmpty()) {
                Logger.info("ChargerInfoRoutingDlg", "+ Triples are ok");

                // Each element is a Triple: its third value is decoded as the polyline, and its
                // second value is passed on as the distance in meters.
                List <GpsPoint> points = RouteUtils.decodePolyline((String) ((Triple) response.get(0)).third);
                GpsPath route = new GpsPath(points);

                // The distance is set before the URL is built, so it stays shown even if a later
                // step fails.
                this.owner.updateRoutedDistance((Double) ((Triple) response.get(0)).second);

                Context context = this.owner.getContext();
                // Half the requested size, so 738 by 400 becomes 369 by 200.
                int width = this.mapWidth / 2;
                int height = this.mapHeight / 2;
                String operatorIconUrl = FrontendUtils.getOperatorIconUrl(this.owner.chargerDetails);

                // Keep only a tenth of the route's points, evenly spaced
                List <GpsPoint> routePoints = route.points;
                int size = routePoints.size();
                // With 255 points, sampleCount is 25 and the indices are 0, 10, …, 254, so the
                // first and last points are kept. Under 20 points, sampleCount is 1 or less and
                // the route is kept whole.
                int sampleCount = size / 10;
                if (sampleCount > 1) {
                    ArrayList <GpsPoint> sampled = new ArrayList <>();
                    for (int i = 0; i < sampleCount; i++) {
                        sampled.add(routePoints.get((size - 1) * i / (sampleCount - 1)));
                    }
                    route = new GpsPath(sampled);
                }

                String staticMapUrl = FrontendUtils.buildStaticMapUrl(context, width, height, operatorIconUrl, route);
                Logger.info("ChargerInfoRoutingDlg", "+ Static map url retrieved: " + staticMapUrl);
                this.callback.onResult(staticMapUrl);
            } else {
                Logger.warn("ChargerInfoRoutingDlg", "-- No route found to this charger.");
                this.callback.onResult(null);
            }
        } catch (Exception ignored) {
            Logger.warn("ChargerInfoRoutingDlg", "-- Error during creating static map with route:");
            this.callback.onResult(null);
        }
    }
}
