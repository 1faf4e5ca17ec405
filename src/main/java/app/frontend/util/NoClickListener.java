package app.frontend.util;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import app.common.BitmapCache;
import app.image.BitmapKey;
import logging.Logger;

public final class NoClickListener implements DialogInterface.OnClickListener {

    public static final NoClickListener INSTANCE = new NoClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reading the field forces FrontendUtils initialization. Apart from that, the click only
        // logs.
        BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.iconCache;
        Logger.info("FrontendUtils", "User pressed no");
    }
}
