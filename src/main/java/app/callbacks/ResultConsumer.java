/*
 * Receives asynchronous results and dispatches them by kind to the target given at construction.
 * Kind 0 forwards a Boolean to the UI thread, and kind 1 opens a title-less info dialog for a
 * charger id. Kind 2 posts a map to a nearest-charger dialog unless that dialog was cancelled.
 * Other kinds convert a list of triples whose third element is GeoJSON into triples holding JSON
 * text and pass the result to another callback.
 */
package app.callbacks;

import android.app.Activity;
import android.view.Window;

import app.background.ActionRunnable;
import app.charger2.ChargerInfoDialog;
import app.charger2.NearestChargerDialog;
import util.ResultCallback;
import tuples.Triple;
import app.map.actions.MapMarkerFactory;
import app.tasks.MainTask;
import com.mapbox.geojson.GeoJson;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ResultConsumer implements ResultCallback {
	public final int kind;
	public final Object target;

	@Override
	public final void onResult(Object result) {
		switch (kind) {
			case 0: {
				Activity activity = (MainActivity) target;
				Boolean flag = (Boolean) result;
				Objects.requireNonNull(activity);
				activity.runOnUiThread(new ActionRunnable(activity, flag, 4));
				return;
			}
			case 1: {
				MapMarkerFactory factory = (MapMarkerFactory) target;
				Long id = (Long) result;
				Objects.requireNonNull(factory);
				ChargerInfoDialog dialog = new ChargerInfoDialog(factory);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog takes factory.main as its mainActivity, while the factory itself
				// serves as both its context and its owner.
				dialog.mainActivity = factory.main;
				dialog.setOwnerActivity(factory);
				dialog.chargerId = id;
				dialog.show();
				return;
			}
			case 2: {
				NearestChargerDialog dialog = (NearestChargerDialog) target;
				Map map = (Map) result;
				// Results that arrive after cancellation are dropped, so no UI task runs for a
				// cancelled dialog.
				if (!dialog.cancelled) {
					dialog.activity.runOnUiThread(new MainTask(dialog, map, 8));
				}
				return;
			}
			default: {
				ResultCallback callback = (ResultCallback) target;
				List list = (List) result;
				ArrayList list1 = new ArrayList();
				// A null list is passed on as null, while an empty list yields an empty converted
				// list. The first two elements of each Triple must be Double.
				if (list != null) {
					for (Triple triple : (List<Triple>) list) {
						// toJson turns each GeoJson into its JSON string, so the receiving
						// callback gets text instead of geometry objects.
						list1.add(new Triple((Double) triple.first, (Double) triple.second, ((GeoJson) triple.third).toJson()));
					}
					callback.onResult(list1);
				} else {
					callback.onResult(null);
				}
				return;
			}
		}
	}

	public ResultConsumer(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
