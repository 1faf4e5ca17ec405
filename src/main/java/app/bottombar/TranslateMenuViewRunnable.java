package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Bundles its arguments so a translation can either be posted or run directly. The translation is
 * evaluated when run() executes, not at construction.
 */
public final class TranslateMenuViewRunnable implements Runnable {

    public final BottomAppBar bottomBar;

    public final ActionMenuView menuView;

    public final int index;

    public final boolean animate;

    public TranslateMenuViewRunnable(BottomAppBar bottomBar, ActionMenuView menuView, int index, boolean animate) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.index = index;
        this.animate = animate;
    }

    @Override
    public final void run() {
        this.menuView.setTranslationX((int) BarInternals.call(this.bottomBar, "getActionMenuViewTranslationX",
            new Class[] {ActionMenuView.class, int.class, boolean.class}, this.menuView, this.index, this.animate));
    }
}
