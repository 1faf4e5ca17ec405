/*
 * A Runnable whose target is declared as AppServices and cast to a screen depending on its type.
 * Type 0 waits for a location fix and then fetches news with retries. Type 1 shows a purchase
 * confirmation dialog. Any other type handles a route distance result for the map. That last
 * branch updates the route panel, may swipe the slider to a new nearest charger, may re-route when
 * the device has left the route, and stores the distance on the matching charger slide.
 */
package app.callbacks;

import android.location.Location;
import android.util.Pair;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerSliderView;

import app.background.DialogTask;
import app.charger.model.ChargePointEntity;
import app.braderex.ChargerSlide;
import util.CameraPositionUtils;
import tuples.Triple;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import location.LocationSource;
import logging.Logger;
import routing.GpsPath;
import app.util.AppUtils;
import app.worker.NearestChargerFinder;
import charger.model.DistanceUnit;
import routing.GpsPoint;
import routing.RouteUtils;

import java.util.List;

public final class LocationUpdateTask implements Runnable {

   public final int type;
   public final AppServices target;
   public final Object payload;
   public final Object extra;

   public LocationUpdateTask(AppServices target, Object payload, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0: {
            MainActivity target = (MainActivity) this.target;
            AppUtils newsSource = (AppUtils) payload;
            List news = (List) extra;
            // Counts failed fetches; it is declared outside the loops so the limit of 10 covers
            // the whole task.
            int attempt = 0;

            try {
               Logger.info("MainActivity", "Initializing news ...");
               boolean hasLocation = false;
               // wait for a location fix, then fetch the news with up to 10 attempts
               while (!hasLocation) {
                  LocationSource locationSource = AppServices.locationService;
                  // Polled every 50 ms until the location service exists and has a fix.
                  hasLocation = locationSource != null && locationSource.hasFix();
                  if (hasLocation) {
                     Logger.info("MainActivity", "++ Location for news acquired");
                     DataResultConsumer newsCallback = new DataResultConsumer(target, news, 0);
                     // Up to 10 calls with 1.5 s pauses between them. If the first three calls
                     // fail and the fourth succeeds, the task waits 4.5 s. The tenth failure is
                     // rethrown and then logged by the outer catch.
                     while (attempt < 10) {

                        try {
                           newsSource.fetchNews(newsCallback);
                           // Leaves the retry loop; hasLocation is already true, so the wait loop
                           // ends too.
                           break;
                        } catch (Exception failure2) {
                           if (++attempt != 10) {
                              try {
                                 Thread.sleep(1500);
                              } catch (InterruptedException ignored) {
                              }
                           } else {
                              throw failure2;
                           }
                        }
                     }
                  } else {
                     try {
                        Thread.sleep(50);
                     } catch (InterruptedException interrupted) {
                        // A cancelled task stops waiting for a fix.
                        return;
                     }
                  }
               }

               return;
            } catch (Exception failure) {
               Logger.error("MainActivity", "Downloading news failed!", failure);
               return;
            }
         }

         case 1: {
            MainActivity target = (MainActivity) this.target;
            String freePackage = (String) payload;
            String extra = (String) this.extra;

            // The DialogTask of type 2 is what runs when the dialog is confirmed.
            FrontendUtils.showConfirmDialog(target.getString(R.string.purchase_just_drive_title), target.getString(R.string.purchase_just_drive, freePackage, extra), target, new DialogTask(target, 2));
            return;
         }

         default: {
            MapActivity target = (MapActivity) this.target;
            Triple<GpsPoint, Double, Double> routing = (Triple<GpsPoint, Double, Double>) payload;
            GpsPoint destination = (GpsPoint) extra;
            GpsPoint point = routing.first;
            // Only a result for the current destination updates the panel, the nearest charger and
            // the route. The slider distance below is stored for any point.
            if (destination.equals(point)) {
               // A negative time skips the panel update. The distance is divided by 1000 and then
               // by the unit factor, so 12000 with a factor of 2.0 gives 6.0.
               if (routing.third >= 0.0) {
                  double distance = routing.second;
                  double time = routing.third;
                  DistanceUnit preferredUnit = AppSettings.getDistanceUnit(target);

                  target.routeInfoPanel.setJourneyTime(time * 1000.0);
                  target.routeInfoPanel.setTotalDistance(1.0 / preferredUnit.factor * (distance / 1000.0));
               }

               Location location = AppServices.locationService.getLocation();
               NearestChargerFinder nearestFinder = target.sliderController;
               boolean swipeRequested = false;

               // Without a device location (no fix yet) the nearest-charger check is skipped.
               if (location != null) {
                  // Locking the finder keeps the read and replacement of lastNearest together
                  // against other code that locks it.
                  synchronized (nearestFinder) {
                     ChargePointEntity nearestCharger = nearestFinder.findNearest(location);
                     // The first nearest charger is stored without a swipe. After that, it is
                     // replaced and a swipe is requested only when the device is more than 3000.0
                     // from the stored one by distanceBetween. For example, 3500 swipes, while
                     // 2000 keeps the old charger.
                     if (nearestFinder.lastNearest != null) {

                        double distanceToLastNearest = CameraPositionUtils.distanceBetween(location, nearestFinder.lastNearest.getLatLng());

                        if (distanceToLastNearest > 3000.0) {
                           swipeRequested = true;
                        }

                        if (swipeRequested) {
                           nearestFinder.lastNearest = nearestCharger;
                        }
                     } else {
                        nearestFinder.lastNearest = nearestCharger;
                     }
                  }
               }

               // The swipe is done after the lock is released.
               if (swipeRequested) {
                  Logger.notice("MapActivity", "Near charger changed, requesting slider swipe.");
                  target.chargerSlider.slideLeft();
               }

               // The route check runs only when getStart returns null, and it reads a fresh
               // location.
               if (target.getStart() == null) {
                  location = AppServices.locationService.getLocation();
                  GpsPoint anchor = AppServices.locationService.getPosition();
                  int index = target.mapView.getActiveRouteIndex();
                  // A location accuracy of exactly 0 or above 120 is treated as too poor, and no
                  // route check is made.
                  if (location.getAccuracy() == 0.0 || location.getAccuracy() > 120.0F) {
                     Logger.info("MapActivity", "GPS location is not accurate enough for re-routing");
                  } else {
                     List<GpsPath> routes = target.routeStore.routes;
                     if (!routes.isEmpty()) {
                        // The route is chosen by the map's active route index.
                        GpsPath selectedRoute = routes.get(index);
                        Logger.info("MapActivity", "Checking if we are still on route ...");
                        if (!RouteUtils.isOnRoute(anchor, selectedRoute)) {
                           Logger.notice("MapActivity", "Outside of route! Computing new one ...");
                           // The map is refreshed before initRoute builds the new route.
                           target.refreshMapAfter(true, 0);
                           target.initRoute();
                        } else {
                           Logger.info("MapActivity", "We are still on route, no actions taken");
                        }
                     }
                  }
               }
            }

            Logger.info("MapActivity", "Setting distance: " + routing.second);
            ChargerSliderView slider = target.chargerSlider;
            // The raw second value divided by 1600, so 3200 is stored as 2.0.
            double sliderDistance = routing.second / 1600.0;
            if (point != null) {
               // store the distance for the charger at this point and show it on its slide
               for (Object item : slider.chargers) {
                  Pair pair = (Pair) item;
                  ChargePointEntity charger = (ChargePointEntity) pair.first;
                  if (point.equals(charger.getLatLng())) {
                     long chargerId = charger.id;
                     slider.distances.put(chargerId, sliderDistance);
                     for (ChargerSlide slide : slider.slides) {
                        if (chargerId == slide.getChargerId()) {
                           slide.setDistance((Double) slider.distances.get(chargerId));
                           slide.updateContent();
                           break;
                        }
                     }
                     break;
                  }
               }
            }
            return;
         }
      }
   }
}
