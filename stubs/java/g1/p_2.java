// Stands in for the location puck's bitmap provider of the Maps SDK (obfuscated g1.p_2, built with a
// context and a mode): keeps both; nothing is drawn here.
package g1;

import android.content.Context;

public final class p_2 {
    public final Context context;
    public final int mode;

    public p_2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
}
