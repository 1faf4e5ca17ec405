/*
 * Passes the context and theme resource straight to AppCompatDialog and adds no behaviour of its
 * own.
 */
package ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's dialogs.
 */
public class AppDialog extends AppCompatDialog {

    public static final int DEFAULT_VALUE = 0;

    public AppDialog(Context context, int theme) {
        super(context, theme);
    }
}
