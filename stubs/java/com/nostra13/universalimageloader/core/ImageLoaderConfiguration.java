// Stands in for Universal-Image-Loader's ImageLoaderConfiguration (createDefault): a disk cache
// folder, a memory cache and the loading threads.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import concurrent.BoundedLinkedQueue;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoaderConfiguration {
    public final File diskCacheDir;
    public final LruCache<String, Bitmap> memoryCache;
    public final ThreadPoolExecutor executor;

    public ImageLoaderConfiguration(File diskCacheDir, int memoryCacheBytes, int threads) {
        this.diskCacheDir = diskCacheDir;
        this.memoryCache = new LruCache<String, Bitmap>(memoryCacheBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        // Latest request first: the picture asked for last is the one on screen.
        this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new BoundedLinkedQueue<Runnable>());
    }

    /**
     * The library's createDefault also runs three threads, but takes queued tasks first in, first
     * out.
     */
    public static ImageLoaderConfiguration createDefault(Context context) {
        File dir = new File(context.getCacheDir(), "uil-images");
        int memory = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        return new ImageLoaderConfiguration(dir, memory, 3);
    }
}
