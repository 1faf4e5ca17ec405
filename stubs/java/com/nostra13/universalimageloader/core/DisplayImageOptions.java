// Stands in for Universal-Image-Loader's DisplayImageOptions and its Builder; retryCount, the number
// of further download attempts, is the stand-in's own.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

public class DisplayImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean resetViewBeforeLoading;
    public final int retryCount;
    public final Bitmap.Config bitmapConfig;

    public DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        retryCount = builder.retryCount;
        bitmapConfig = builder.bitmapConfig;
    }

    /**
     * Unlike the library's Builder, only bitmapConfig has a setter here, and there is no build().
     */
    public static class Builder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean resetViewBeforeLoading;
        public int retryCount;
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public final Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }
    }
}
