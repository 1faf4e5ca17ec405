/*
 * Receives the loaded news bitmap and shows it in the item's image view, replacing whatever that
 * view held.
 */
package app.listitems;

import android.graphics.Bitmap;

import app.handlers.ActionWithArg;

/*
    Callbacks
 */
public final class NewsImageCallback extends ActionWithArg<Bitmap> {
    public final NewsItem item;

    public NewsImageCallback(NewsItem item) {
        this.item = item;
    }

    @Override
    public final void run(Bitmap bitmap) {
        item.imageView.setImageBitmap(bitmap);
    }
}
