/*
 * A Runnable that picks one of five UI updates from its type. Type 0 applies statuses to a list
 * row. Type 1 reports a JSON failure from the map screen. Type 2 stores a charger status and
 * refreshes that charger's slide. Type 3 builds one info row per charger property for a dialog.
 * The default branch appends one row to the dialog. Type 3 does not add its rows itself: it posts
 * each one as a new task of type 4, which lands in the default branch, then posts an
 * InfoUpdateTask. The target and payload are cast according to type, so a mismatched pair throws
 * ClassCastException inside run.
 */
package app.callbacks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerSliderView;

import app.braderex.ChargerSlide;
import app.braderex.ConnectorsIconView;
import app.braderex.PowerIconView;
import app.charger2.ChargerInfoDialog;
import app.charger2.InfoUpdateTask;
import app.charger.model.Vehicle;
import app.data.ChargerInfo;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.listitems.ChargerInfoRow;
import app.listitems.ChargerListRow;
import logging.Logger;
import charger.model.ChargerFeature;
import charger.model.ChargerStatus;
import charger.model.ConnectorType;
import charger.model.Country;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public final class ChargerUiTask implements Runnable {

   /**
    * Chooses the branch in run and so decides what target and payload must be cast to.
    */
   public final int type;
   public final Object target;
   public final Object payload;

   public ChargerUiTask(Object target, Object payload, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0: {
            ChargerListRow target = (ChargerListRow) this.target;
            List<ChargerStatus> statuses = (List<ChargerStatus>) payload;
            target.setStatuses(statuses);
            // The busy indicator is cleared only after the new statuses are set, so it stays busy
            // until the row holds fresh data.
            target.statusIndicator.setBusy(false);
            return;
         }

         case 1: {
            MapActivity target = (MapActivity) this.target;
            JSONException failure = (JSONException) this.payload;
            String errorMessage = target.getString(R.string.error_critical_report);
            FrontendUtils.logAndShowError(errorMessage, target, failure);
            return;
         }

         case 2: {
            MapActivity target = (MapActivity) this.target;
            Pair<Long, ChargerStatus> statusAndId = (Pair<Long, ChargerStatus>) payload;
            long updatedId = statusAndId.first;
            ChargerStatus newStatus = statusAndId.second;
            // A null status leaves any status already stored for this id in place; the slide below
            // is still refreshed from whatever the map holds.
            if (newStatus != null) {
               target.chargerSlider.statuses.put(updatedId, newStatus);
            }

            ChargerSliderView slider = target.chargerSlider;
            long chargerId = statusAndId.first;
            // Holds the slide just before the match, so that in night mode the separator above the
            // current slide takes its status colour. For slides A, B, C with B current and B
            // updated, A's separator gets B's colour.
            ChargerSlide previous = null;

            for (ChargerSlide slide : slider.slides) {
               if (chargerId == slide.getChargerId()) {
                  ChargerStatus status = slider.statuses.get(chargerId);
                  slide.setStatus(status);
                  if (slider.nightMode && slider.getCurrentSlide() == slide && previous != null) {
                     Context context = slider.getContext();
                     int color = FrontendUtils.getStatusColor(context, status);
                     previous.setSeparatorColor(color);
                     previous.updateContent();
                  }

                  slide.updateContent();
                  // Only the first slide carrying this charger id is updated.
                  break;
               }

               previous = slide;
            }
            return;
         }

         case 3: {
            ChargerInfoDialog target = (ChargerInfoDialog) this.target;
            List<ChargerInfo> properties = (List<ChargerInfo>) payload;

            for (ChargerInfo property : properties) {
               View icon = null;
               // Picks the icon from the key's ordinal. An ordinal with no case here leaves icon
               // null, and that property gets no row.
               switch (property.key.ordinal()) {
                  case 3 ->
                  {
                     Context context = target.getContext();
                     Country countryCode = Country.UNKNOWN;

                     try {
                        Geocoder gCoder = new Geocoder(context, Locale.getDefault());
                        // The Geocoder call does blocking I/O. An IOException is swallowed and
                        // leaves the country UNKNOWN, which falls to the pound symbol.
                        List<Address> addresses = gCoder.getFromLocation(target.location.latitude, target.location.longitude, 1);

                        if (!addresses.isEmpty()) {
                           Address address = addresses.get(0);
                           countryCode = Country.fromCode(address.getCountryCode());
                        }
                     } catch (IOException ignored) {

                     }

                     // currency symbol of the charger's country, pound when unknown
                     int identifier = switch (countryCode.ordinal()) {
                        case 1 -> R.drawable.euro_symbol;
                        case 2 -> R.drawable.dollar_symbol;
                        default -> R.drawable.pound_symbol;
                     };

                     icon = FrontendUtils.createImageView(context, identifier);
                     target.applyPadding(icon);
                  }
                  case 4 -> {
                     Context context = target.getContext();
                     icon = FrontendUtils.createImageView(context, R.drawable.charger_symbol);
                     target.applyPadding(icon);
                  }
                  case 6 -> {
                     Context context = target.getContext();
                     icon = FrontendUtils.createImageView(context, R.drawable.phone_symbol);
                     target.applyPadding(icon);
                  }
                  case 5 -> {
                     Context context = target.getContext();
                     int identifier = R.drawable.contactless_symbol;
                     icon = FrontendUtils.createImageView(context, identifier);
                     target.applyPadding(icon);
                  }
                  case 0 -> {
                     PowerIconView powerIcon = new PowerIconView(target.getContext());
                     icon = powerIcon;
                     // The value must parse as an int; otherwise NumberFormatException propagates
                     // out of run and the remaining properties are not shown.
                     powerIcon.setPower(Integer.parseInt(property.value));
                  }
                  case 1, 7 -> {
                     Context context = target.getContext();
                     int identifier = R.drawable.info_icon;
                     icon = FrontendUtils.createImageView(context, identifier);
                     target.applyPadding(icon);
                  }
                  case 2 -> {
                     Vehicle vehicle = AppSettings.getSelectedVehicle(target.repository, target.getContext());
                     // Only the first compatible connector is drawn. The count shown is the
                     // dialog's unit count, not the number of compatible connectors.
                     List<ConnectorType> compatibleConnectors = target.repository.getCompatibleConnectors(target.chargerId, vehicle);
                     int unitCount = target.getUnitCount();
                     if (!compatibleConnectors.isEmpty()) {
                        ConnectorsIconView connectorsIcon = new ConnectorsIconView(target.getContext());
                        connectorsIcon.setConnectorType(compatibleConnectors.get(0));
                        connectorsIcon.setCount(unitCount);
                        icon = connectorsIcon;
                     } else {
                        int identifier = FrontendUtils.getConnectorIcon(ConnectorType.UNKNOWN);
                        icon = FrontendUtils.createImageView(target.getContext(), identifier);
                     }

                     // Three density-independent units converted to pixels, e.g. density 2.0 gives
                     // 6 px. This branch sets its padding directly instead of calling
                     // applyPadding.
                     int padding = (int) (3.0f * target.density);
                     icon.setPadding(padding, padding, padding, padding);
                  }
               }

               if (icon != null) {
                  Logger.info("ChargerInfoDialog", "Adding property: " + property);
                  ChargerInfoRow row = new ChargerInfoRow(target.propertiesList.getContext());

                  row.setIcon(icon);
                  String value;
                  // The power value (ordinal 0) is inserted into the max_power_available text;
                  // every other value is shown as it is.
                  if (property.key.ordinal() == 0) {
                     value = target.getContext().getString(R.string.max_power_available, property.value);
                  } else {
                     value = property.value;
                  }

                  row.setText(value);
                  row.getLabel().setTextColor(FrontendUtils.getColor(target.getContext(), R.color.chargerInfoTextColor));
                  if (ChargerFeature.PHONE_NUMBER == property.key && row.valueText != null) {
                     // The phone value becomes tappable.
                     Linkify.addLinks(row.valueText, Linkify.PHONE_NUMBERS);
                  }

                  // The row is added through a separate type 4 task rather than directly here.
                  target.getOwnerActivity().runOnUiThread(new ChargerUiTask(target, row, 4));
               }
            }

            // Posted after every row task, so it runs once all rows have been added, whether
            // runOnUiThread queues the task or runs it at once.
            target.getOwnerActivity().runOnUiThread(new InfoUpdateTask(target, 0));
            return;
         }

         // Reached by the type 4 tasks posted above and by any other unlisted type.
         default: {
            ChargerInfoDialog target = (ChargerInfoDialog) this.target;
            ChargerInfoRow row = (ChargerInfoRow) payload;
            target.propertiesList.addItem(row);
            return;
         }
      }
   }
}
