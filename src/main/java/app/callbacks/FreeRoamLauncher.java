package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import common.Action;

/**
 * Opens the free roam activity; mode 0 marks it as not the first launch, any other mode as the first launch.
 */
public final class FreeRoamLauncher implements Action {
	public final MainActivity activity;
	public final int mode;

	public FreeRoamLauncher(MainActivity a, int mode) {
		this.mode = mode;
		activity = a;
	}

	@Override
	public void run() {
		// The branches differ only in the FIRST_LAUNCH extra. Mode 0 sends false and every other
		// mode sends true, so a new mode value counts as a first launch.
		switch (mode) {
			case 0: {
				final Context act = activity;
				final Intent i = new Intent(act, FreeRoamActivity.class);
				i.putExtra("FIRST_LAUNCH", false);
				act.startActivity(i);
				break;
			}
			default: {
				final Context act = activity;
				final Intent i = new Intent(act, FreeRoamActivity.class);
				i.putExtra("FIRST_LAUNCH", true);
				act.startActivity(i);
				break;
			}
		}
	}

}
