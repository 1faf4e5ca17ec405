// Stands in for the image loader's display options (DisplayImageOptions and its Builder) under the
// names the code uses.
package imageloading;

import android.graphics.Bitmap;

public class ImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean resetViewBeforeLoading;
    public final int retryCount;
    public final Bitmap.Config bitmapConfig;

    public ImageOptions(ImageOptionsBuilder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        retryCount = builder.retryCount;
        bitmapConfig = builder.bitmapConfig;
    }

    public static class ImageOptionsBuilder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean resetViewBeforeLoading;
        public int retryCount;
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public final ImageOptionsBuilder setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }
    }
}
