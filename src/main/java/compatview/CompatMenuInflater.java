/*
 * Subclass of SupportMenuInflater that only passes the context to its parent; all inflating is
 * inherited.
 */
package compatview;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;

/**
 * Menu inflater that also reads the AppCompat menu attributes.
 */
public final class CompatMenuInflater extends SupportMenuInflater {

    public CompatMenuInflater(Context context) {
        super(context);
    }
}
