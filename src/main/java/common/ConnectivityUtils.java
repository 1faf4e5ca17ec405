/*
 * Reports whether an active network exists and is connected; a missing connectivity service counts
 * as no connection.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class ConnectivityUtils {

    public static boolean hasInternetConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the connected state of the active network is checked, not whether any server is
        // reachable.
        return network != null && network.isConnected();
    }
}
