/*
 * Forwards an animator's start and end events to the owning VisibilityController, so one listener
 * instance ties a single animation's lifecycle to that controller.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final VisibilityController owner;

    public VisibilityAnimatorListener(VisibilityController owner) {
        this.owner = owner;
    }

    // AnimatorListenerAdapter
    @Override public final void onAnimationStart(Animator animation) {
        owner.onAnimationStarted();
    }
    /**
     * Android also calls this after onAnimationCancel when an animation is cancelled.
     */
    @Override public final void onAnimationEnd(Animator animation) {
        owner.onAnimationEnded();
    }
}
