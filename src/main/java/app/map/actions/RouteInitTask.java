/*
 * Builds a SurroundingChargersWorker for the selected vehicle and taxi setting, stores it on the
 * activity as its route store and gives it the filter settings. It then parses each route's JSON
 * into a GpsPath and starts loading the surrounding chargers, with an IconsReadyCallback for
 * requestId. Any exception along the way schedules a map refresh after 500, resets the slider and
 * passes the exception to a MainTask on the UI thread.
 */
package app.map.actions;

import app.tasks.MainTask;
import app.frontend.util.AppSettings;
import tuples.Triple;
import app.worker.SurroundingChargersWorker;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import routing.GpsPath;

public final class RouteInitTask implements Runnable {
    public final MapActivity activity;
    public final int requestId;

    public RouteInitTask(MapActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            SurroundingChargersWorker worker = new SurroundingChargersWorker(activity.application.getRepository(),
                    AppSettings.getSelectedVehicle(activity.application.getRepository(), activity),
                    AppSettings.isTaxiOnly(activity));
            activity.routeStore = worker;
            worker.chargerCache = AppSettings.getFilterSettings(activity);

            for (Triple<Double, Double, String> routeData : activity.routes) {
                SurroundingChargersWorker store = activity.routeStore;

                // Only the third element of each route triple, its JSON, is used here.
                GpsPath path = GpsPath.fromJson(routeData.third);
                store.routes.add(path);
            }

            SurroundingChargersWorker store = activity.routeStore;
            IconsReadyCallback callback = new IconsReadyCallback(activity, requestId);
            store.progressListener = callback;
            store.loadSurroundingChargers();
        } catch (Exception e) {
            activity.refreshMapAfter(false, 500);
            activity.resetSlider(true);
            activity.runOnUiThread(new MainTask(activity, e, 6));
        }
    }
}
