package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Clears the bar's menuAnimator when the animation ends. Both callbacks throw NullPointerException if the
 * bar given to the constructor is null.
 */
public final class BottomBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarHideListener(BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bottom = this.bottomBar;
        Objects.requireNonNull(bottom);
        Objects.requireNonNull(bottom);
        BarInternals.set(bottom, "menuAnimator", null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.bottomBar);
    }
}
