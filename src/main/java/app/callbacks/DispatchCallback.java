/*
 * A result callback that routes an asynchronous result by type. Type 0 hands charger statuses to a
 * ChargerUiTask of type 0 on the main screen's UI thread. Type 1 matches a distance result to the
 * chargers selected in the map's side panel and posts one MapTaskRunnable per match. Type 2
 * forwards a route distance to LocationUpdateTask, which handles it in its default branch. Any
 * other type passes the statuses to each of the StatusesWorker's detail listeners as a (charger
 * id, statuses) pair.
 */
package app.callbacks;

import android.util.Pair;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger.model.ChargePointEntity;
import util.ResultCallback;
import tuples.Triple;
import app.listitems.ChargerListRow;
import logging.Logger;
import app.map.actions.MapActivityTask;
import app.worker.StatusesWorker;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.List;

public final class DispatchCallback implements ResultCallback {

   public final int type;
   public final Object target;
   public final Object extra;

   public DispatchCallback(Object target, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void onResult(Object result) {
      switch (type) {
         case 0: {
            MainActivity target = (MainActivity) this.target;
            ChargerListRow extra = (ChargerListRow) this.extra;
            List<ChargerStatus> statuses = (List<ChargerStatus>) result;
            target.runOnUiThread(new ChargerUiTask(extra, statuses, 0));
            return;
         }

         case 1: {
            MapActivity target = (MapActivity) this.target;
            DistanceUnit unit = (DistanceUnit) this.extra;
            // The first element is the point the distances belong to; the whole triple is passed
            // on with each matching charger.
            Triple<GpsPoint, Double, Double> distances = (Triple<GpsPoint, Double, Double>) result;

            try {
               Logger.info("MapActivity", "Side panel distance update: " + distances);
               GpsPoint point = distances.first;
               List<ChargePointEntity> sliderChargers = target.chargerSlider.getJustChargers();
               List<Long> selectedIds = target.sideChargerPanel.getChargerIds();
               List<ChargePointEntity> selectedChargers = new ArrayList<>();

               Logger.info("MapActivity", "Slider chargers: " + sliderChargers);

               // Keeps the slider chargers whose id appears in the side panel, in slider order.
               // The break adds each charger at most once.
               for (ChargePointEntity charger : sliderChargers) {
                  for (Long selectedId : selectedIds) {
                     if (selectedId == charger.id) {
                        selectedChargers.add(charger);
                        break;
                     }
                  }
               }

               Logger.info("MapActivity", "Selected chargers: " + selectedChargers);

               for (ChargePointEntity charger : selectedChargers) {
                  // Point equality decides which charger a distance belongs to; chargers at the
                  // same coordinates each get a task.
                  if (charger.getLatLng().equals(point)) {
                     target.runOnUiThread(new MapTaskRunnable(target, charger, distances, unit, 2));
                  }
               }
            } catch (Exception failure) {
               Logger.error("MapActivity", "Error during side panel initialization!", failure);
               target.runOnUiThread(new MapActivityTask(target, 2));
            }
            return;
         }

         case 2: {
            MapActivity target = (MapActivity) this.target;
            GpsPoint destination = (GpsPoint) this.extra;
            Triple<GpsPoint, Double, Double> newRouteDistance = (Triple<GpsPoint, Double, Double>) result;
            // Type 2 has no case of its own in LocationUpdateTask and runs its default branch.
            target.runOnUiThread(new LocationUpdateTask(target, newRouteDistance, destination, 2));
            return;
         }

         default: {
            StatusesWorker target = (StatusesWorker) this.target;
            ChargePointEntity charger = (ChargePointEntity) this.extra;
            List<ChargerStatus> statuses = (List<ChargerStatus>) result;

            // Every listener receives the same pair, keyed by the id of the charger held in extra.
            for (ResultCallback listener : target.chargeDetailListeners) {
               listener.onResult(new Pair<>(charger.id, statuses));
            }
         }
      }
   }
}
