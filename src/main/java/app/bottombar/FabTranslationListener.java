/*
 * When the floating action button finishes hiding, this listener moves it horizontally to the
 * offset the bar computes for the stored alignment, then shows it again. The offset comes from a
 * reflective call through BarInternals, so a renamed or changed bar method fails only at run time.
 * The shown callback does no layout work and only checks the bar.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Places the button horizontally using getFabTranslationX(alignment), read from the bar when
 * onHidden() is called rather than when the listener is built.
 */
public final class FabTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {

    public final BottomAppBar bottomBar;

    public final int alignment;

    public FabTranslationListener(BottomAppBar bottomBar, int alignment) {
        this.bottomBar = bottomBar;
        this.alignment = alignment;
    }

    @Override
    public final void onHidden(FloatingActionButton floatingActionButton) {
        // The reflective result is cast to float, so the bar method must return a float-compatible
        // value.
        floatingActionButton.setTranslationX((float) BarInternals.call(this.bottomBar, "getFabTranslationX", new Class[] {int.class}, this.alignment));
        floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public final void onShown(FloatingActionButton fab) {
                BottomAppBar bar = FabTranslationListener.this.bottomBar;
                int barConstant = com.google.android.material.R.style.Widget_MaterialComponents_BottomAppBar;
                // Throws NullPointerException if the bar was null, but only after the button is
                // already shown again.
                Objects.requireNonNull(bar);
            }
        });
    }
}
