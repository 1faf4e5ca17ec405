/*
 * Receives a bitmap through ActionWithArg.run and sets it on the news dialog's picture view, so it
 * must be called on the UI thread.
 */
package app.charger2;

import android.graphics.Bitmap;

import app.handlers.ActionWithArg;

/**
 * Shows the loaded news picture in its dialog.
 */
public final class ImageViewCallback extends ActionWithArg<Bitmap> {
    public final NewsDialog dialog;

    public ImageViewCallback(NewsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run(Bitmap bitmap) {
        dialog.newsPicture.setImageBitmap(bitmap);
    }
}
