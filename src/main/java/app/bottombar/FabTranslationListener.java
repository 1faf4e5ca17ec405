package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Places the button horizontally using D(alignment), read from the bar when a() is called rather
 * than when the listener is built.
 */
public final class FabTranslationListener extends FloatingActionButton.a_2 {

    public final BottomAppBar bottomBar;

    public final int alignment;

    public FabTranslationListener(BottomAppBar bottomBar, int alignment) {
        this.bottomBar = bottomBar;
        this.alignment = alignment;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        BottomAppBar bottom = this.bottomBar;
        floatingActionButton.setTranslationX(bottom.D(this.alignment));
        floatingActionButton.o(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar bar = FabTranslationListener.this.bottomBar;
                int barConstant = BottomAppBar.i0;
                Objects.requireNonNull(bar);
            }
        }, true);
    }
}
