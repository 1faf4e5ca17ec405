/*
 * Dialog click listener that runs its runnable on every click, whichever button was pressed; a
 * null runnable throws NullPointerException only when clicked.
 */
package app.frontend.util;

import android.content.DialogInterface;

public final class RunnableClickHandler implements DialogInterface.OnClickListener {

    public final Runnable action;

    public RunnableClickHandler(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.action.run();
    }
}
