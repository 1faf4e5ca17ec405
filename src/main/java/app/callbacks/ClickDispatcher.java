/*
 * Routes clicks from several screens through one listener whose integer kind picks the action and
 * whose target is cast to the type that action needs. Kind 0 posts a screen-tracking runnable and
 * opens the all-chargers map after a location check. Kind 1 cycles the map's location-tracking
 * mode, and kind 2 submits a task for a charger info dialog. Kind 3 and any other value dismiss a
 * dialog. A target whose type does not match its kind fails with ClassCastException only when the
 * click arrives.
 */
package app.callbacks;

import android.view.View;

import app.charger2.ChargerInfoDialog;
import app.charger2.InlineChoiceDialog;
import app.charger2.VersionNewsDialog;
import logging.Logger;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				MainActivity activity = (MainActivity) target;
				activity.main.runOnMainExecutor(TrackScreenRunnable.ALL_CHARGERS_MAP);
				activity.checkLocationAndRun(new AllChargersMapAction(activity));
				return;
			}
			case 1: {
				FreeRoamActivity activity = (FreeRoamActivity) target;
				Objects.requireNonNull(activity);
				Logger.debug("FreeRoamActivity", "Locate button pressed. Current tracking mode: "+app.modelabels.TrackingMode.describe(activity.trackingState));
				int mode = activity.trackingState;
				// Both tracking flags come from the mode before it changes: mode 1 enables only
				// the first flag, mode 2 enables both, and mode 3 enables neither.
				activity.setLocationTracking(mode == 1 || mode == 2, mode == 2);
				// Cycle to the next tracking mode
				int nextMode = activity.trackingState - 1;
				// Modes cycle 1 to 2, 2 to 3 and 3 to 1; for example a state of 3 gives nextMode 2
				// and becomes 1, while any other state is left unchanged.
				if (nextMode != 0) {
					if (nextMode != 1) {
						if (nextMode == 2) {
							activity.trackingState = 1;
						}
					} else {
						activity.trackingState = 3;
					}
				} else {
					activity.trackingState = 2;
				}
				// chargerLoadState is given the new tracking state, not the one read before the
				// cycle.
				activity.chargerLoadState = activity.trackingState;
				return;
			}
			case 2: {
				ChargerInfoDialog dialog = (ChargerInfoDialog) target;
				dialog.mainActivity.submit(new androidx.emoji2.text.ControlsSlideOrFavouriteTask(dialog, 6));
				return;
			}
			case 3: {
				VersionNewsDialog dialog = (VersionNewsDialog) target;
				dialog.dismiss();
				return;
			}
			default: {
				InlineChoiceDialog dialog = (InlineChoiceDialog) target;
				dialog.dismiss();
				return;
			}
		}
	}

	public ClickDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
