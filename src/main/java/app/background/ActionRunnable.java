/*
 * Runs one of ten deferred actions chosen by an integer type, with two untyped operands cast to
 * whatever that type expects. A caller builds the runnable with a matching pair of objects and
 * hands it to a thread or queue, and run executes the matching branch. Several branches do
 * blocking work, such as a database read or a charger lookup, and then post follow-up tasks
 * through runOnUiThread or runInBackground. Others change views directly, which Android only
 * allows on the UI thread.
 */
package app.background;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerDirectionsPanel;

import app.callbacks.ChargerUiTask;
import app.callbacks.SyncTask;
import app.charger.model.ChargePointEntity;
import app.charger2.ChargerClickListener;
import app.charger2.ChargerComparator;
import app.charger2.ChargerInfoDialog;
import app.charger2.MapLoadCallback;
import app.charger2.NearestChargerDialog;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.mapview.MapIcon;
import app.tasks.DataRepository;
import app.tasks.RepositoryTask;
import common.Action;
import errors.VehicleNotSetException;
import app.image.ImageSize;
import logging.Logger;
import scheduling.SchedulerHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Instances are immutable, and obj1 and obj2 mean different things for each type value; a pair
 * that does not match its type fails with ClassCastException inside run.
 */
public final class ActionRunnable implements Runnable {
   public final Object obj1;
   public final Object obj2;
   /**
    * Values 0 through 8 have their own branches; any other value falls to the default branch,
    * which opens MapActivity for a clicked charger.
    */
   public final int type;

   public ActionRunnable(Object obj1, Object obj2, int type) {
      this.type = type;
      this.obj1 = obj1;
      this.obj2 = obj2;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         // obj1 must be a ServiceWrapper; starting its scheduler is what this branch does.
         SchedulerHandle scheduler = ((ServiceWrapper)this.obj1).scheduler;
         new ArrayList<>(0);
         scheduler.start();
         return;
      case 1:
         MainActivity mainActivity1 = (MainActivity)obj1;
         DataRepository repository = (DataRepository)obj2;
         Logger.debug("DataRepository", "Loading recent destinations ...");
         // Reads every stored destination synchronously from the database, then passes the list to
         // a SyncTask of kind 0 posted to the UI thread.
         List recentDestinations = repository.database.getDestinationDao().getAll();
         Logger.debug("DataRepository", "+ " + recentDestinations.size() + " recent destinations loaded");
         mainActivity1.runOnUiThread(new SyncTask(mainActivity1, recentDestinations, repository, 0));
         return;
      case 2:
         MainActivity mainActivity2 = (MainActivity)this.obj1;
         Exception error = (Exception)this.obj2;
         FrontendUtils.logAndShowError(mainActivity2.getString(R.string.error_checking_purchases), mainActivity2, error);
         return;
      case 3:
         MainActivity mainActivity3 = (MainActivity)this.obj1;
         String countryCode = (String)this.obj2;
         String unsupportedCountryWarning = mainActivity3.getString(R.string.warning_unsupported_country);
         FrontendUtils.showMessageDialog(mainActivity3.getString(R.string.message), unsupportedCountryWarning, mainActivity3);
         Logger.debug("Settings", "Unsupported country warning already shown for " + countryCode);
         SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(mainActivity3);
         android.content.SharedPreferences.Editor sharedPrefsEditor = sharedPreferences2.edit();
         String unsupportedCountryWarningShownKey = "p_unsupported_country_warning_shown_";
         // The flag key is the fixed prefix plus the country code, so each country gets its own
         // flag; for example code DE gives p_unsupported_country_warning_shown_DE.
         sharedPrefsEditor.putBoolean(unsupportedCountryWarningShownKey + countryCode, true);
         // commit writes synchronously and returns only after the preference is stored.
         sharedPrefsEditor.commit();
         return;
      case 4:
         MainActivity mainActivity4 = (MainActivity)this.obj1;
         Boolean isOffline = (Boolean)this.obj2;
         String justDriveMessage;
         justDriveMessage = "Just drive mode is NOT purchased";
         // isOffline is unboxed here, so a null obj2 throws NullPointerException.
         if (isOffline)
        	 justDriveMessage = "Just drive mode is purchased";
         Logger.info("MainActivity", justDriveMessage);
         // Stores the purchase result on the activity, where true means the just-drive mode was
         // bought.
         mainActivity4.isOffline = isOffline;
         return;
      case 5:
         FreeRoamActivity freeRoamActivity = (FreeRoamActivity)this.obj1;
         MapIcon icon = (MapIcon)this.obj2;
         Logger.info("FreeRoamActivity", "Activated ChargerDirection action, id: " + icon.id);
         freeRoamActivity.runOnUiThread(new RepositoryTask(freeRoamActivity, icon, 5));
         return;
      case 6:
         ChargerDirectionsPanel panel = (ChargerDirectionsPanel)this.obj1;
         View panelView = (View)this.obj2;
         // obj2 is the child view to detach from the panel; this changes the view tree, so the
         // branch belongs on the UI thread.
         panel.removeView(panelView);
         return;
      case 7:
         ChargerInfoDialog dialog = (ChargerInfoDialog)this.obj1;
         Set chargers = (Set)this.obj2;
         // Fills the dialog from dialog.charger, which must already be set, then requests a static
         // map with the dialog's stored size and a MapLoadCallback of kind 0.
         dialog.location = dialog.charger.getLatLng();
         dialog.requestStaticMap(dialog.staticMapWidth, dialog.staticMapHeight, new MapLoadCallback(dialog, 0));
         dialog.titleText.setText(dialog.charger.title);
         dialog.placeText.setText(dialog.charger.address);
         dialog.addressText.setText(dialog.charger.title + "\n" + dialog.charger.address + "\n"
               + dialog.charger.town + "\n" + dialog.charger.postcode);
         dialog.operatorPictureView.setImageBitmap(FrontendUtils.loadOperatorIcon(dialog.getContext(), dialog.chargerDetails, ImageSize.BANNER));
         Logger.debug("ChargerInfoDialog", "Initializing charger properties");
         // Copies the charger set into a list so that it can be sorted with ChargerComparator. The
         // copy is then handed to a ChargerUiTask of kind 3 run in the background, and the
         // caller's set is left unchanged.
         ArrayList chargerIds = new ArrayList(chargers);
         Collections.sort(chargerIds, ChargerComparator.INSTANCE);
         dialog.mainActivity.runInBackground(new ChargerUiTask(dialog, chargerIds, 3));
         // The status refresh is started after the background task is submitted, so the two can
         // run at the same time.
         dialog.refreshStatus(true);
         return;
      case 8:
         NearestChargerDialog dialog2 = (NearestChargerDialog)this.obj1;
         Action action = (Action)this.obj2;
         DataRepository repository2 = dialog2.main.getRepository();

         try {
            // Looks up nearby chargers with the arguments 15 and 5.0 and the taxi-only setting.
            // The result is then narrowed with the saved filter settings and stored on the dialog.
            List chargers2 = repository2.findNearbyChargers(dialog2.distanceCalculator, dialog2.fetchSettings(repository2), 15, 5.0D, AppSettings.isTaxiOnly(dialog2.getContext()));
            dialog2.chargers = repository2.filterChargers(chargers2, AppSettings.getFilterSettings(dialog2.getContext()));
            // The action runs only if the dialog was not cancelled during the lookup. If no
            // vehicle is set, the exception skips the filtering and the action, leaves
            // dialog2.chargers as it was, and logs through Log.wtf.
            if(!dialog2.cancelled) {
               action.run();
            }
         } catch (VehicleNotSetException e) {
            Log.wtf("NearestChargerDialog", "Vehicle not set!!", e);
         }

         return;
      default:
         ChargerClickListener clickListener = (ChargerClickListener)this.obj1;
         ChargePointEntity chargePointEntity = (ChargePointEntity)this.obj2;
         // Builds an intent that opens MapActivity with the clicked charger's id, name and
         // coordinates as the destination.
         Intent intent = new Intent(clickListener.dialog.activity, MapActivity.class);
         intent.putExtra("DESTINATION_CHARGER_ID", chargePointEntity.id);
         intent.putExtra("DESTINATION_NAME", chargePointEntity.title);
         NearestChargerDialog nearestChargerDialog = clickListener.dialog;
         // Start coordinates from the dialog's distance calculator are added only when the dialog
         // had requested a location.
         if(nearestChargerDialog.locationRequested) {
            intent.putExtra("START_LATITUDE", nearestChargerDialog.distanceCalculator.latitude);
            intent.putExtra("START_LONGITUDE", clickListener.dialog.distanceCalculator.longitude);
         }

         intent.putExtra("DESTINATION_LATITUDE", chargePointEntity.latitude);
         intent.putExtra("DESTINATION_LONGITUDE", chargePointEntity.longitude);
         clickListener.dialog.activity.startActivity(intent);
         return;
      }
   }

}
