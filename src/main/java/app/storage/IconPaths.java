/*
 * Builds one file name per operator and image size, then places that same name either in the app's
 * private operators directory or after the remote image base, so the local copy and the remote
 * copy always share a name.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import app.charger.model.ChargerOperatorEntity;
import app.image.ImageSize;

/**
 * Where an operator's images are kept on the device and where they are loaded from.
 */
public final class IconPaths {

    public static String fileName(ChargerOperatorEntity operator, ImageSize size) {
        // The size is lower-cased with Locale.ROOT, so the name does not depend on the device
        // language; safeName abc with a size named X gives abc_x.png.
        return operator.safeName + "_" + size.name().toLowerCase(Locale.ROOT) + ".png";
    }

    public static String getIconPath(Context context, ChargerOperatorEntity operator, ImageSize size) {
        return new File(new File(context.getFilesDir(), "operators"), fileName(operator, size)).getPath();
    }

    public static String getIconUrl(ChargerOperatorEntity operator, ImageSize size) {
        return "https://data.evsync.example/assets/images/cpo/" + fileName(operator, size);
    }
}
