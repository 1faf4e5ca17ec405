package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class MenuSwapAnimationListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public final ActionMenuView actionMenuView;

    public final int position;

    public final boolean animate;
    /**
     * Set on cancel so the end callback, which Android still delivers after a cancel, skips the
     * menu swap and translation.
     */
    public boolean cancelled;

    public MenuSwapAnimationListener(BottomAppBar bottomBar, ActionMenuView actionMenuView, int position, boolean animate) {
        this.bottomBar = bottomBar;
        this.actionMenuView = actionMenuView;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        // Captured before pendingMenuResId is reset to 0 below, because it later decides whether the translation
        // is posted or run at once.
        boolean hasPendingMenu = (int) BarInternals.get(this.bottomBar, "pendingMenuResId") != 0;
        BottomAppBar pendingBar = this.bottomBar;
        int pendingMenu = (int) BarInternals.get(pendingBar, "pendingMenuResId");
        // Swap in the pending menu before translating the menu view
        if (pendingMenu != 0) {
            // Reset before replaceMenu(pendingMenu) so a pending menu is applied only once.
            BarInternals.set(pendingBar, "pendingMenuResId", 0);
            pendingBar.getMenu().clear();
            pendingBar.replaceMenu(pendingMenu);
        }
        ActionMenuView menuView = this.actionMenuView;
        Objects.requireNonNull(this.bottomBar);
        TranslateMenuViewRunnable actionMenuViewTranslationRunnable = new TranslateMenuViewRunnable(this.bottomBar, menuView, this.position, this.animate);
        // After a swap the translation is posted and runs on a later turn of the view's message
        // queue. Without a swap it runs right away.
        if (hasPendingMenu) {
            menuView.post(actionMenuViewTranslationRunnable);
            return;
        } else {
            actionMenuViewTranslationRunnable.run();
            return;
        }
    }
}
