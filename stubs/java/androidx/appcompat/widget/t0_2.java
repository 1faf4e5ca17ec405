// Stands in for AppCompat's PopupMenu under its obfuscated name (t0_2): only its item click
// listener (a_2) is named by the code; the real androidx.appcompat.widget.PopupMenu shows the menu.
package androidx.appcompat.widget;

import android.view.MenuItem;

public class t0_2 {
    public interface a_2 {
        void onMenuItemClick(MenuItem item);
    }
}
