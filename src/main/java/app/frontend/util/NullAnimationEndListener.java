/*
 * An animation listener whose start, end and repeat callbacks are all empty, for places that need
 * a listener but no reaction.
 */
package app.frontend.util;

import android.view.animation.Animation;

/**
 * Listens to an animation and does nothing.
 */
public final class NullAnimationEndListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
