package app.frontend.util;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import app.common.BitmapCache;
import app.image.BitmapKey;

public final class YesClickListener implements DialogInterface.OnClickListener {

    public static final YesClickListener INSTANCE = new YesClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reading this static field forces FrontendUtils to be initialized if it was not
        // already.
        BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.iconCache;
    }
}
