/*
 * Both methods take no arguments, so implementers learn only when an animation starts or ends.
 */
package app.animation;

/**
 * Told when its visibility animation starts and ends.
 */
public interface VisibilityController {
    void onAnimationStarted();

    void onAnimationEnded();
}
