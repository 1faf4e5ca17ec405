/*
 * Dialog click listener that chooses its behaviour by kind: kind 0 treats the target as a
 * Runnable, and any other kind treats it as an Action.
 */
package app.frontend.util;

import android.content.DialogInterface;

import common.Action;

public final class ClickDispatchListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the button index are ignored.
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            // Unlike kind 0, a null target here throws NullPointerException.
            default:
                ((Action) this.target).run();
                return;
        }
    }
}
