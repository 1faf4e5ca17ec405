/*
 * Rewrites one operator icon and must run off the UI thread, since execute blocks on the network.
 * It takes the address and target path from IconPaths, downloads the bytes and decodes them to
 * check them. It then writes the raw bytes to disk and puts the bitmap in FrontendUtils.iconCache,
 * so loadOperatorIcon sees it next time.
 */
package app.frontend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.charger.model.ChargerOperatorEntity;
import app.frontend.util.FrontendUtils;
import app.frontend.util.MultiTaskRunnable;
import app.image.BitmapKey;
import app.image.ImageSize;
import app.storage.IconPaths;
import logging.Logger;
import network.NetworkConfig;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes an operator's image of one size anew (kind 0): downloads it, keeps the file where the
 * icons are read from and puts it in the icon cache. When that fails, MultiTaskRunnable kind 0
 * puts the default icon in its place.
 */
public final class IconRewriteTask implements Runnable {
    public final ChargerOperatorEntity operator;
    public final ImageSize size;
    public final Context context;
    public final BitmapKey key;
    public final int kind;

    public IconRewriteTask(ChargerOperatorEntity operator, ImageSize size, Context context, BitmapKey key, int kind) {
        this.operator = operator;
        this.size = size;
        this.context = context;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String url = IconPaths.getIconUrl(operator, size);
        File file = new File(IconPaths.getIconPath(context, operator, size));
        // try-with-resources closes the response and its body on every path.
        try (Response response = NetworkConfig.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // A reply that is not a success is turned into an IOException so it takes the same
                // fallback as a network error.
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            byte[] data = response.body().bytes();
            // Decoding before writing means bytes that are not an image never replace the file on
            // disk.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // The downloaded bytes are written as they are, not re-encoded from the bitmap, so
                // the file keeps its original format.
                out.write(data);
            }
            // Locked on the cache, as loadOperatorIcon does, because the cache is shared between
            // threads.
            synchronized (FrontendUtils.iconCache) {
                FrontendUtils.iconCache.put(key, bitmap);
            }
            Logger.debug("FrontendUtils", "Icon rewritten: " + file);
        } catch (IOException e) {
            Logger.warn("FrontendUtils", "-- Icon not loaded from " + url + ": " + e);
            // Only IOException is caught, and that includes a failed file write; the fallback runs
            // at once on this same thread.
            new MultiTaskRunnable(operator, size, context, key, 0).run();
        }
    }
}
