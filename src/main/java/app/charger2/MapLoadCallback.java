/*
 * Routes one asynchronous result by kind to the object in target, which must be the type that kind
 * expects or the cast throws ClassCastException. Kind 0 downloads the map picture on the network
 * executor and posts the outcome to the map view. Kind 1 stores and shows a charger list, and any
 * other kind forwards a status list.
 */
package app.charger2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import logging.Logger;
import util.ResultCallback;

/**
 * Results by kind: 0 the static map address of a charger info dialog, whose image is then loaded
 * and shown; 1 the chargers of the nearest-charger dialog that pass the status filter; 2 the
 * statuses of a charger, handed on to its StatusDispatchCallback.
 */
public final class MapLoadCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public MapLoadCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                ChargerInfoDialog dialog = (ChargerInfoDialog) target;
                String url = (String) result;
                // A null address means there is no map to load, so the error shows at once and no
                // download is started.
                if (url == null) {
                    dialog.showMapError();
                    return;
                }
                // The download runs off the calling thread; a failed fetch only logs a warning and
                // leaves map null, and decodeStream also returns null for bytes that are not an
                // image.
                dialog.mainActivity.runOnNetworkExecutor(() -> {
                    Bitmap map = null;
                    try (InputStream in = new URL(url).openStream()) {
                        map = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        Logger.warn("ChargerInfoDialog", "-- Static map not loaded: " + e);
                    }
                    // Copied into an effectively final local so the lambda below can capture it.
                    Bitmap image = map;
                    // View.post runs the block on the UI thread, where the image view may be
                    // changed.
                    dialog.staticMapView.post(() -> {
                        if (image == null) {
                            dialog.showMapError();
                        } else {
                            dialog.staticMapView.setImageBitmap(image);
                            dialog.hideMapProgress();
                        }
                    });
                });
                return;
            }
            case 1: {
                NearestChargerDialog dialog = (NearestChargerDialog) target;
                // Stored on the dialog before it is shown, so later steps read the same list.
                dialog.chargers = (List) result;
                dialog.showChargers(dialog.chargers);
                return;
            }
            default:
                ((StatusDispatchCallback) target).onResult((List) result);
        }
    }
}
