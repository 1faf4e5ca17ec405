/*
 * Adapts a Runnable to Animation.AnimationListener: the action runs on every end callback, while
 * start and repeat do nothing.
 */
package app.frontend.util;

import android.view.animation.Animation;

/**
 * Runs its action when the animation ends.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final Runnable action;

    public AnimationEndListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        action.run();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
