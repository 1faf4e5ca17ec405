/*
 * Runs one of several UI or data jobs chosen by `kind`, with three slots cast to types that depend
 * on that kind. Kind 0 runs a processor and then dispatches a scheduler handle, kind 1 appends
 * newly downloaded news rows, and kind 2 opens the map screen for a destination charger. Kind 3
 * applies distance and selection updates to a dialog and shows its ready or warning state, and
 * every other kind inserts or deletes a charger record and its children.
 */
package app.background;

import scheduling.SchedulerHandle;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.callbacks.ItemDetailsClickListener;
import app.charger.model.ChargePointEntity;
import app.charger.model.NewsEntity;
import app.charger2.ChargerSelectListener;
import app.charger2.DistanceUpdateTask;
import app.charger2.SelectChargersDialog;
import app.frontend.util.AppSettings;
import routing.GpsPoint;
import app.listitems.NewsItem;
import app.sync.ChargerSynchronizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;
import util.CameraPositionUtils;

import lombok.RequiredArgsConstructor;

import org.json.JSONObject;

@RequiredArgsConstructor
public final class UiTask implements Runnable {
	
	/**
	 * The slots are cast without checks according to `kind`; a mismatch throws
	 * `ClassCastException`.
	 */
	public final Object			first;
	public final Object			second;
	public final Object			third;
	
	public final int				kind;
	
	public void run() {
		switch (kind) {
		case 0:
			DispatchHandleCarrier		handleCarrier	= (DispatchHandleCarrier)		first;
			b1.e_2				processor		= (b1.e_2)	second;
			ItemListCarrier		itemCarrier	= (ItemListCarrier)		third;
			
			SchedulerHandle	handle	= handleCarrier.handle;
			
			processor.e();
			
			ArrayList			items			= itemCarrier.items;
			handle.dispatch();
			break;
		case 1:
			MainActivity		a				= (MainActivity)		first;
			List<NewsEntity>	listDownloaded = (List<NewsEntity>)		second;
			List<NewsEntity>	news = (List<NewsEntity>)		third;
			
			if (!listDownloaded.isEmpty()) {
				// The empty-news view is hidden only when the download returned items, and it is
				// never shown again here.
				a.findViewById(R.id.emptyNews).setVisibility(View.GONE);
			}
			
			
			if (!listDownloaded.isEmpty()) {
				app.listitems.ClickableTableRow	item2;
				for (NewsEntity b : listDownloaded) {
					// Uses `NewsEntity` equality; `news` is not updated in the loop, so duplicates
					// within the download are each added.
					if (!news.contains(b)) {
						// Add only new news
						item2 = new NewsItem(a.favouritesList.getContext(), b.image);
						item2.setText(b.title);
						item2.addClickListener(new ItemDetailsClickListener(a, b));
						a.favouritesList.addItem(item2);
						Logger.info("MainActivity", "Added downloaded news item: " + item2);
					}
				}
			}
			break;
			
		case 2:
			FreeRoamActivity	context = (FreeRoamActivity)	first;
			Long				destId = (Long)	second;
			ChargePointEntity	destCharger = (ChargePointEntity)		third;
			
			Intent	intent;
			intent = new Intent(context, MapActivity.class);
			// With `FLAG_ACTIVITY_CLEAR_TOP`, if a `MapActivity` is already in the task, the
			// activities above it are closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("DESTINATION_CHARGER_ID", destId);
			intent.putExtra("DESTINATION_NAME", destCharger.title);
			intent.putExtra("DESTINATION_LATITUDE", destCharger.latitude);
			intent.putExtra("DESTINATION_LONGITUDE", destCharger.longitude);
			
			context.startActivity(intent);
			break;
		case 3:
			SelectChargersDialog	dia = (SelectChargersDialog)	first;
			Map						map = (Map)	second;
			GpsPoint				gps = (GpsPoint)		third;
			
			// Both updates go through `runLockedUpdate`, distances first and then the selection
			// listener.
			dia.runLockedUpdate(new DistanceUpdateTask(dia, map, gps));
			dia.runLockedUpdate(new ChargerSelectListener(dia));
			
			ProgressBar				progress = dia.findViewById(R.id.distancesProgress);
			TextView				distancesMessage = dia.findViewById(R.id.distancesMessage);
			TextView				warningMessage = dia.findViewById(R.id.warningMessage);
			ImageView				ready = dia.findViewById(R.id.ready);
			ImageView				warningIcon = dia.findViewById(R.id.warningIcon);
			
			progress.setVisibility(View.GONE);
			if (AppSettings.isFilterActive(dia.getContext())) {
				warningIcon.setVisibility(View.VISIBLE);
				warningMessage.setVisibility(View.VISIBLE);
				// `INVISIBLE` hides the message but keeps its layout space.
				distancesMessage.setVisibility(View.INVISIBLE);
			} else {
				ready.setVisibility(View.VISIBLE);
				distancesMessage.setText(R.string.distances_accurate);
			}
			break;
			
		default:
			ChargePointEntity		charger = (ChargePointEntity)	first;
			ChargerSynchronizer		sync = (ChargerSynchronizer)	second;
			JSONObject				json = (JSONObject)	third;
			
			try {
				Logger.info("ChargerSync", "Charger status: " + charger.status);
				
				// Any status other than the exact, case-sensitive "Deleted" leads to an insert.
				if (!"Deleted".equals(charger.status)) {
					Logger.info("ChargerSync", "Inserting charger (id: " +  charger.id + ")");
					sync.chargePointDao.insert(charger);
					// Children are cleared after the insert and rebuilt only if the JSON has
					// "chargers", so without that key the charger ends with no children.
					sync.deleteChildren(charger);
					
					if (json.has("chargers")) {
						sync.syncChargers(json, charger);
					}
					
				} else {
					Logger.warn("ChargerSync", "DELETING charger (id: " +  charger.id + ")");
					// Children are deleted before their parent charger.
					sync.deleteChildren(charger);
					sync.chargePointDao.delete(charger);
				}
				
			} catch (Exception e) {
				Logger.error("ChargerSync", "-- Inserting charger failed, JSON data: " + json);
				Logger.error("ChargerSync", "-- Exception: " + CameraPositionUtils.describe(e));
			}
			break;
		}
	}
	
}
