/*
 * Checks whether every listed runtime permission is granted, and asks the system for them
 * otherwise. Requests always use the same request code, so the activity's result callback can
 * recognise the answer.
 */
package app.frontend.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public final class PermissionUtils {

    /** The request code the settings screen answers to. */
    public static final int REQUEST_CODE = 111;

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough for false; an empty list returns true.
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
