package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Like the bar's other animation listeners, the start callback only checks the bar: it throws
 * NullPointerException from requireNonNull if the bar given to the constructor is null.
 */
public final class BottomBarStartListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarStartListener(BottomAppBar bottomAppBar) {
        this.bottomBar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.bottomBar);
    }
}
