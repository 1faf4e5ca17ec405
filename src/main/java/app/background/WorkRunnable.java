/*
 * Runs one of six deferred jobs on a single operand chosen by type. The largest builds the
 * all-chargers map. It groups charger summary rows by charger id and keeps groups that pass the
 * power, connector-count, feature, taxi, exclusion and connector checks. It caches them on the
 * activity, waits for the map, and posts the new markers to the UI thread. The default branch is a
 * worker's polling loop that reruns due delayed tasks about once a second until its running flag
 * is cleared. The remaining branches start a scheduler, refresh a settings fragment, start a route
 * or update a charger selection dialog.
 */
package app.background;

import android.graphics.Bitmap;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger.model.ChargerOperatorEntity;
import charger.model.ConnectorType;
import app.charger.model.Vehicle;
import app.charger2.ChargerListUpdater;
import app.charger2.SelectChargersDialog;
import app.frontend.util.AppSettings;
import app.tasks.DataRepository;
import app.tasks.FilterSettings;
import app.tasks.MainTask;
import app.worker.UniversalWorker;
import logging.Logger;
import records.ChargerRecord;
import routing.GpsPoint;
import scheduling.SchedulerHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The class of syncObject depends on type, and a mismatch raises ClassCastException in run.
 */
public final class WorkRunnable implements Runnable {
   public final Object syncObject;
   public final int type;


   public WorkRunnable(Object syncObject, int type) {
      this.type = type;
      this.syncObject = syncObject;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         SchedulerHandle scheduler = ((ServiceWrapper)this.syncObject).scheduler;
         Collections.emptyList();
         scheduler.start();
         return;
      case 1:
         MainSettingsActivity.SettingsFragment fragment = (MainSettingsActivity.SettingsFragment)this.syncObject;
         fragment.refresh();
         return;
      case 2: {
         AllChargersActivity activity = (AllChargersActivity)this.syncObject;
         // The vehicle, taxi-only flag and filter settings are read once before filtering, so the
         // whole pass uses the same values.
         Vehicle vehicle = AppSettings.getSelectedVehicle(activity.repository, activity);
         boolean taxiOnly = AppSettings.isTaxiOnly(activity);
         FilterSettings filterSettings = AppSettings.getFilterSettings(activity);
         long startTime = System.currentTimeMillis();
         DataRepository repository = activity.repository;
         List<ChargerRecord> records = repository.database.getChargerSummaryDao().getSummaries();
         Logger.debug("DataRepository", "Filtering compatible chargers for vehicle: " + vehicle + " ...");
         List<ConnectorType> vehicleConnectors = repository.getVehicleConnectors(vehicle);
         HashMap<Long, List<ChargerRecord>> compatibleChargers = new HashMap<>();
         HashMap<Long, List<ChargerRecord>> grouped = new HashMap<>();
         ArrayList<ChargerRecord> group = new ArrayList<>();
         Long currentId = null;
         // Group consecutive records by charger id
         for(ChargerRecord record : records) {
            // A group closes whenever the charger id changes, and put replaces any earlier group
            // under the same id. For example, ids 7,7,9,7 give a map of 7 to the last single
            // record and 9 to its record.
            if(currentId != null && record.chargerId != currentId.longValue()) {
               grouped.put(currentId, new ArrayList<>(group));
               group.clear();
            }
            group.add(record);
            currentId = record.chargerId;
         }
         // Stores the final group; with no records, currentId stays null and grouped stays empty.
         if(currentId != null) {
            grouped.put(currentId, new ArrayList<>(group));
         }
         group.clear();

         for(Map.Entry<Long, List<ChargerRecord>> entry : grouped.entrySet()) {
            List<ChargerRecord> value = entry.getValue();
            long chargerId = entry.getKey();
            HashSet<ChargerRecord> matching = new HashSet<>();
            int size = value.size();
            int last = size - 1;
            int index = last / 2;
            int high = last;
            int low = 0;
            // Binary search for a record of this charger
            while(low <= high) {
               // The midpoint is computed as low plus half the gap, which keeps the index sum from
               // overflowing.
               index = (high - low) / 2 + low;
               if(value.get(index).chargerId < chargerId) {
                  low = index + 1;
               } else {
                  if(value.get(index).chargerId <= chargerId) {
                     break;
                  }
                  high = index - 1;
               }
            }
            // Collects records next to the found index that share the charger id. For a group of
            // three records with id 7, the search stops at index 1. The upward scan adds index 1
            // and stops at last, 2, and the downward scan adds 2, 1 and 0. A one-record group
            // skips the upward scan and adds index 0.
            if(size > 0) {
               for(; index < last && value.get(index).chargerId == chargerId; index++) {
                  matching.add(value.get(index));
               }
               for(; index >= 0 && value.get(index).chargerId == chargerId; index--) {
                  matching.add(value.get(index));
               }
            }
            // The number of distinct point ids is the connector count for the minConnectors check,
            // so records that share a point id count once.
            HashSet<Object> pointIds = new HashSet<>();
            for(ChargerRecord record : matching) {
               pointIds.add(record.pointId);
            }

            boolean passesFilter;
            if(!matching.isEmpty()) {
               int pointCount = pointIds.size();
               // Starting at Integer.MIN_VALUE makes the first record's power always become the
               // maximum.
               int maxPower = Integer.MIN_VALUE;
               boolean hasFeature = false;
               for(ChargerRecord record : matching) {
                  if(record.featureFlag == 1) {
                     hasFeature = true;
                  }
                  int power = record.powerKw;
                  if(power > maxPower) {
                     maxPower = power;
                  }
               }
               // A group passes when its highest power reaches minPowerKw and it has at least
               // minConnectors distinct points. When requireFeature is set, some record must also
               // have featureFlag 1. For example, powers 22 and 50 with minPowerKw 43 give
               // maxPower 50, which passes.
               if(maxPower >= filterSettings.minPowerKw && pointCount >= filterSettings.minConnectors) {
                  boolean required = filterSettings.requireFeature;
                  passesFilter = !required || hasFeature == required;
               } else {
                  passesFilter = false;
               }
            } else {
               passesFilter = false;
            }

            if(passesFilter) {
               long id = entry.getKey();
               List<ChargerRecord> connectors = entry.getValue();
               // A charger whose records all have taxiOnly set to 1 is checked further only when
               // the taxi-only setting is on; one record with any other value makes it eligible
               // for everyone.
               boolean allTaxiOnly = true;
               for(ChargerRecord record : connectors) {
                  if(record.taxiOnly != 1) {
                     allTaxiOnly = false;
                     break;
                  }
               }
               boolean compatible = false;
               if(!allTaxiOnly || taxiOnly) {
                  Logger.debug("DataRepository",
                        "Checking if charger " + id
                        + " is excluded for vehicle with connectors " + vehicleConnectors + "...");
                  // The charger counts as excluded only if every record's operator is excluded for
                  // the vehicle; one operator that is not excluded is enough to go on.
                  boolean excluded = true;
                  for(ChargerRecord record : connectors) {
                     if(!repository.isExcluded(vehicle, ChargerOperatorEntity.fromId(record.operatorId, repository))) {
                        excluded = false;
                        break;
                     }
                  }
                  if(!excluded) {
                     Logger.debug("DataRepository", "+ No exclusions found");
                     Logger.debug("DataRepository",
                           "Checking if vehicle connectors " + vehicleConnectors
                           + " are compatible with charger " + id
                           + " using Master List");
                     // Finds the first record of this charger that matches any vehicle connector
                     // through ConnectorType.isSameConnector; the labelled break leaves both loops
                     // at once.
                     search:
                     for(ChargerRecord record : connectors) {
                        if(id != record.chargerId) {
                           continue;
                        }
                        for(ConnectorType connector : vehicleConnectors) {
                           if(ConnectorType.isSameConnector(connector.code, record.connectorTypeId)) {
                              Logger.debug("DataRepository",
                                    "+ Found compatible connectors: " + connector + ", " + record);
                              compatible = true;
                              break search;
                           }
                        }
                     }
                     if(!compatible) {
                        Logger.debug("DataRepository", "- No compatible connectors found");
                     }
                  } else {
                     Logger.debug("DataRepository", "+ Charger is EXCLUDED");
                  }
               }
               if(compatible) {
                  compatibleChargers.put(entry.getKey(), entry.getValue());
               }
            }
         }
         Logger.debug("DataRepository", "++ Chargers filtered");
         // Replaces the activity's cache with the compatible groups, keyed by charger id.
         activity.chargerCache = compatibleChargers;
         long cacheTime = System.currentTimeMillis();
         Logger.debug("AllChargersActivity", "++ Cache initialized in " + (cacheTime - startTime) + " ms.");
         long initStart = System.currentTimeMillis();
         activity.mapView.removeAllIcons();
         long cycleStart = System.currentTimeMillis();
         ArrayList markers = new ArrayList<>();
         // Wait until the map is ready
         while(!activity.mapReady) {
            try {
               // Polls every 50 ms, so marker building starts about 50 ms at most after mapReady
               // turns true.
               Thread.sleep(50L);
            } catch (InterruptedException e) {
               // A cancelled load stops waiting for the map.
               return;
            }
         }
         for(Map.Entry<Long, List<ChargerRecord>> entry : activity.chargerCache.entrySet()) {
            // Chargers already in displayedChargers are skipped, so a repeated pass adds markers
            // only for chargers not shown yet. Position and operator come from the first record of
            // each group.
            if(!activity.displayedChargers.containsKey(entry.getKey()) && !entry.getValue().isEmpty()) {
               ChargerRecord first = entry.getValue().get(0);
               ChargerOperatorEntity operator = ChargerOperatorEntity.fromId(first.operatorId, activity.repository);
               boolean hasTaxiOnly = false;
               for(ChargerRecord record : entry.getValue()) {
                  if(record.taxiOnly == 1) {
                     hasTaxiOnly = true;
                     break;
                  }
               }
               long chargerId = entry.getKey();
               GpsPoint point = new GpsPoint(first.latitude, first.longitude);
               // A missing operator icon is only logged, and createMarker still receives null for
               // the bitmap.
               if(activity.operatorIcons.get(operator) == null) {
                  Logger.error("AllChargersActivity", "--- MapIcon bitmap was null for " + operator);
               }
               markers.add(activity.createMarker((Bitmap)activity.operatorIcons.get(operator), chargerId, point, hasTaxiOnly, operator));
               // Records the charger with its operator so that later passes skip it.
               activity.displayedChargers.put(entry.getKey(), operator);
            }
         }
         long cycleEnd = System.currentTimeMillis();
         // Markers are built off the UI thread and handed to the UI thread as MainTask kind 4,
         // followed by a second UI task of kind 4.
         activity.runOnUiThread(new MainTask(activity, markers, 4));
         Logger.debug("AllChargersActivity",
               "*** Cycle took " + (cycleEnd - cycleStart) + " ms for " + markers.size()
               + " icons.");
         activity.runOnUiThread(new androidx.emoji2.text.ControlsSlideOrFavouriteTask(activity, 4));
         long doneTime = System.currentTimeMillis();
         Logger.info("AllChargersActivity",
               "++ Chargers initialized: (count: " + activity.chargerCache.size()
               + ") in " + (doneTime - initStart) + " ms.");
         return;
      }
      case 3:
         MapActivity mapActivity = ((MapActivity.MapCallback)this.syncObject).mapActivity;
         mapActivity.initRoute();
         return;
      case 4:
         SelectChargersDialog dialog = (SelectChargersDialog)this.syncObject;
         // The locked list update is requested before the selection progress bar is made
         // invisible.
         dialog.runLockedUpdate(new ChargerListUpdater(dialog));
         dialog.findViewById(R.id.progressBarChargerSelect).setVisibility(View.INVISIBLE);
         return;
      default:
         UniversalWorker worker = (UniversalWorker)this.syncObject;
         // The running check and set happen under the worker's monitor, so only one caller can
         // start the loop; any later caller logs a warning and returns.
         synchronized(worker) {
            if(worker.running.get()) {
               Logger.warn("UniversalWorker", "- Updates already enabled, quitting");
               return;
            }

            Logger.info("UniversalWorker", "++ Updates confirmed");
            worker.running.set(true);
         }

         while(worker.running.get()) {
            // Ten 100 ms sleeps make one cycle of about a second. The flag is checked after each
            // sleep, so clearing running stops the loop within about 100 ms.
            for(int i = 0; i < 10; ++i) {
               long time = 100L;

               try {
                  Thread.sleep(time);
               } catch (InterruptedException e) {
                  // An interrupt is ignored here, so only clearing the running flag ends the loop.
                  ;
               }

               if(!worker.running.get()) {
                  return;
               }
            }

            // Walks the values of pendingTasks and checks each entry while holding the worker's
            // lock; entries that are null or have no task are skipped.
            Collection tasks = worker.pendingTasks.values();
            Iterator taskIterator = tasks.iterator();

            while(taskIterator.hasNext()) {
               UniversalWorker.DelayedTask delayedTask = (UniversalWorker.DelayedTask)taskIterator.next();
               synchronized(worker) {
                  if(delayedTask != null && delayedTask.task != null) {
                     // Deadlines are in whole seconds. A due task runs, and its next deadline is
                     // the time after it finishes plus delaySeconds. For example, with
                     // delaySeconds 30 and a finish at second 1000, it runs again at 1030 or up to
                     // about a cycle later, since deadlines are checked once per cycle.
                     long now = System.currentTimeMillis() / 1000L;
                     if(now >= delayedTask.deadline) {
                        // The task runs while the worker's lock is held, so other code
                        // synchronizing on the worker waits until it returns.
                        delayedTask.task.run();
                        now = System.currentTimeMillis() / 1000L;
                        delayedTask.deadline = now + delayedTask.delaySeconds;
                     }
                  }
               }
            }
         }

         return;
      }
   }

}
