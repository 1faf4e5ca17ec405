/*
 * Keeps one process-wide loader, created lazily from the application context, with an icons folder
 * under the app cache directory and a map of decoded bitmaps keyed by path. load decodes a file
 * from disk and optionally stores the result in that map, and removeFromPool drops an entry again.
 * Both lock on the map object itself.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * Loads the operators' icon files. One loader per process: a disk cache folder for the icon files
 * and a pool of the bitmaps decoded from them, keyed by file path.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    public final File cacheDir;
    public final HashMap<String, Bitmap> pool = new HashMap<>();

    public ImageLoader(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Synchronized so that two threads making the first call cannot create two loaders.
     */
    public static synchronized ImageLoader forContext(Context context) {
        if (instance == null) {
            instance = new ImageLoader(new File(context.getApplicationContext().getCacheDir(), "icons"));
        }
        return instance;
    }

    /** Drops the bitmap decoded from path out of the pool, so the next load reads the file again. */
    public static void removeFromPool(String path, Map<String, ?> pool) {
        synchronized (pool) {
            pool.remove(path);
        }
    }

    public final File diskCache() {
        // Creates the folder and any missing parents on every call before handing it out.
        cacheDir.mkdirs();
        return cacheDir;
    }

    public final HashMap<String, Bitmap> bitmapPool() {
        return pool;
    }

    /**
     * Decodes the icon file at location, keeping it in the pool when asked. Returns null when
     * there is no readable icon there yet; the caller then makes it with its rewrite task.
     */
    public static Bitmap load(Context context, String location, boolean keepInPool, Runnable rewriteTask) {
        ImageLoader loader = forContext(context);
        // A missing path, or one that names a folder, yields null without decoding; a file
        // BitmapFactory cannot decode also gives null.
        Bitmap bitmap = new File(location).isFile() ? BitmapFactory.decodeFile(location) : null;
        if (bitmap == null) {
            Logger.debug("ImageLoader", "No icon at " + location);
            return null;
        }
        if (keepInPool) {
            // Locks the same map object as removeFromPool, so puts and removes do not interleave.
            synchronized (loader.pool) {
                loader.pool.put(location, bitmap);
            }
        }
        return bitmap;
    }
}
