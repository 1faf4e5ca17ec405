/*
 * Reacts to a dialog closing in one of two ways chosen by kind: kind 0 releases and redraws the
 * main screen's journey button, and any other kind stores a fixed version string under a
 * preference key.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.Objects;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final MainActivity activity;

    public DismissListener(MainActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                activity.journeyButton.setPressed(false);
                activity.journeyButton.refresh();
                break;

            default:
                activity = this.activity;

                Objects.requireNonNull(activity);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = prefs.edit();
                // commit() writes synchronously on the dismissing thread before returning, and its
                // success result is ignored; the stored value is the literal string written here.
                editor.putString("p_version_news_sign", "22.11.1");
                editor.commit();
                break;
        }
    }
}
