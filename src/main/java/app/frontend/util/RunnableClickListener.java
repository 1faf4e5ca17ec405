/*
 * The button index and dialog are ignored, and a null runnable fails with NullPointerException at
 * click time, not at construction.
 */
package app.frontend.util;

import android.content.DialogInterface;

/**
 * Calls a runnable on click event.
 */

public final class RunnableClickListener implements DialogInterface.OnClickListener {

	public final Runnable action;

	public RunnableClickListener(Runnable action) {
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		action.run();
	}

}
