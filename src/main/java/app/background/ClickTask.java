/*
 * Adapts a single object to several callback interfaces, where the meaning of `target` depends on
 * which entry point is called and, for `run`, on `kind`. `accept` and `matches` work on response
 * collections, `onSkuDetailsResponse` binds a purchase button, and `onMenuItemClick` routes a
 * row's popup menu. `run` switches on `kind` to refresh a map screen's buttons, lay out a
 * directions panel, or sort and filter a nearest-charger list. The caller must pair each `target`
 * type with the entry point it will use, because every method casts `target` without checking and
 * a mismatch throws `ClassCastException`.
 */
package app.background;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.android.billingclient.api.SkuDetails;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.TestActivity2;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerDirectionsPanel;

import app.callbacks.ItemClickListener;
import app.charger2.MapLoadCallback;
import app.charger2.NearestChargerDialog;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.listitems.DestinationRow;
import app.pipeline.ResultCollector;
import app.pipeline.UpdaterResponses;
import charger.model.ChargerStatus;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.billing.SkuDetailsListener;
import errors.VehicleNotSetException;
import logging.Logger;
import common.Action;

import lombok.RequiredArgsConstructor;

/**
 * The generated constructor takes `target` and then `kind`, in field order.
 */
@RequiredArgsConstructor
public final class ClickTask implements SkuDetailsListener, Action, PopupMenu.OnMenuItemClickListener, UpdaterResponses.ResponseFilter, ResultCollector {
	
	/**
	 * Cast on each call to `UpdaterResponses` (accept), `String` (matches), `TestActivity2` (SKU
	 * response), `DestinationRow` (menu click), or a type chosen by `kind` in `run`.
	 */
	public final Object		target;
	
	/**
	 * Only `run` reads this, and any value outside 2 to 5, such as 0, 1 or a negative number,
	 * takes the default nearest-charger branch.
	 */
	public final int			kind;
	
	@Override
	public void accept(UpdaterResponses other) {
		UpdaterResponses	me = (UpdaterResponses)		target;
		
		// The target's collection receives all of `other`'s responses, and `other` itself is only
		// read.
		me.responses.addAll(other.responses);
	}
	
	@Override
	public boolean matches(UpdaterResponses.Response response) {
		String			unitCpoId = (String)target;
		
		// `equals` is called on the response's field, so a null `unitCpoId` throws
		// `NullPointerException`, while a null target simply never matches.
		return response.unitCpoId.equals(unitCpoId);
	}
	
	@Override
	public void run() {
		switch (kind) {
		case 2:
			AllChargersActivity				context = (AllChargersActivity)	target;
			context.updateCompassButton();
			break;
		case 3:
			FreeRoamActivity				context3 = (FreeRoamActivity)	target;
			context3.resetLocateButton();
			context3.updateCompassButton();
			break;
		case 4:
			MapActivity						context4 = (MapActivity)	target;
			// The locate button may not have been created yet, so the refresh is skipped when it
			// is null.
			if (context4.locateButton != null) {
				context4.locateButton.setIconResourceId(FrontendUtils.getLocationIcon(context4));
				context4.locateButton.refresh();
			}
			break;
		case 5:
			ChargerDirectionsPanel			dc = (ChargerDirectionsPanel)	target;
			dc.measureLayout();
			
			// Positioning and setting `ready` happen under the panel's monitor, so code that
			// synchronizes on the panel sees `ready` true only after the positions are set.
			synchronized (dc) {
				dc.positionChargers();
				dc.ready = true;
			}
			break;
		default:
			NearestChargerDialog	ab = (NearestChargerDialog)	target;
			Logger.info("NearestChargerDialog", "Sorting chargers ...");
			// Sorts `ab.chargers` in place, so the cut below keeps the first entries in comparator
			// order.
			Collections.sort(ab.chargers, ab.new ChargerComparator());
			Logger.info("NearestChargerDialog", "++ Sorted");
			
			if (ab.chargers.size() > 15) {
				// Max. 15 chargers
				ab.chargers = ab.chargers.subList(0, 15);
				Logger.info("NearestChargerDialog", "+ Cut off some chargers");
			}
			
			try {
				// `UNKNOWN` means no filter; otherwise statuses load asynchronously and
				// `MapLoadCallback` kind 1 continues, instead of showing the list directly.
				if (AppSettings.getUnitStatusFilter(ab.getContext()) != ChargerStatus.UNKNOWN) {
					Logger.info("NearestChargerDialog", "Status filter is enabled.");
					
					ab.showLoadingMessage(R.string.applying_filters);
					ab.loadStatuses(ab.chargers, AppSettings.getUnitStatusFilter(ab.getContext()), new MapLoadCallback(ab, 1));
				} else {
					Logger.info("NearestChargerDialog", "Status filter is disabled.");
					ab.showChargers(ab.chargers);
				}
			} catch (VehicleNotSetException e) {
				FrontendUtils.showErrorResource(R.string.error_nearest_chargers_status, ab.getContext(), e);
			}
			break;
		}
	}
	
	
	@Override
	public void onSkuDetailsResponse(com.android.billingclient.api.c_2 billingResult, List list) {
		int							responseCode;
		TestActivity2				ta;
		
		ta = (TestActivity2)		target;
		
		responseCode = billingResult.a;
		// Code 0 is success; any other code only logs an error.
		switch (responseCode) {
		case 0:
			FrontendUtils.showToast("Products: " + list.toString(), ta);
			
			SkuDetails			skuDet;
			Iterator<SkuDetails>		it = list.iterator();
			// Stops at the first SKU whose `a()` equals the fixed id; if none matches, the button
			// keeps whatever listener it had.
			while (it.hasNext()) {
				skuDet = it.next();
				
				String s = skuDet.a();
				if ("just_drive_subscription".equals(s)) {
					ta.buyButton.setOnClickListener(new ItemClickListener(ta, skuDet, 2));
					break;
				}
			}
			
			break;
		default:
			Logger.error("TestActivity2", "Billing client SKU details failed");
			break;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem a) {
		DestinationRow					context = (DestinationRow)	target;
		String					x = a.getTitle().toString();
		
		// Items are told apart by their title text against the localized delete string; every
		// other title goes to `onOtherItemSelected`.
		if (context.getContext().getString(R.string.menu_delete).equals(x)) {
			if (context.deleteAction != null) {
				context.deleteAction.run();
			}
		} else {
			context.onOtherItemSelected();
		}
		// Returns true for every item, marking each click as handled.
		return true;
	}
	
	
}
