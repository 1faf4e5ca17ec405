/*
 * Waits on the view tree's global layout callbacks until the view has a nonzero width and height,
 * then runs the task once.
 */
package app.frontend.util;

import android.view.View;
import android.view.ViewTreeObserver;

import common.Action;

/**
 * Runs its task once, at the first layout that gives the view a size.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Action task;

    public LayoutReadyListener(View view, Action task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public final void onGlobalLayout() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Unregistering before running the task keeps later layouts, including any the task
            // itself causes, from running it again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            task.run();
        }
    }
}
