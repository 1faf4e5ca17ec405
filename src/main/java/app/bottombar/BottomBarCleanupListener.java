package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Listener that clears the bar's modeAnimator when the animation ends. The constructor accepts any value,
 * but each callback throws NullPointerException if the bar is null.
 */
public final class BottomBarCleanupListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarCleanupListener(BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bottom = this.bottomBar;
        Objects.requireNonNull(bottom);
        BarInternals.set(bottom, "modeAnimator", null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.bottomBar);
    }
}
