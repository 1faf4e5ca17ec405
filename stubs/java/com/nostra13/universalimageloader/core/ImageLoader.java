// Stands in for Universal-Image-Loader's ImageLoader. A picture comes from the memory cache, else the disk cache, else the network through the
// app's own HTTP client; the file is decoded into a Bitmap that is handed to the callback on the
// main thread.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.handlers.ActionWithArg;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import network.NetworkConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final String TAG = "ImageLoader";

    public volatile ImageLoaderConfiguration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public final boolean isInited() {
        return config != null;
    }

    /**
     * The library throws IllegalArgumentException for a null configuration; here null is stored
     * and the loader stays uninitialised.
     */
    public final synchronized void init(ImageLoaderConfiguration config) {
        if (this.config == null) {
            this.config = config;
        } else {
            Log.w(TAG, "Try to initialize ImageLoader which had already been initialized before.");
        }
    }

    public final void loadImage(String uri, ImageSize targetSize, DisplayImageOptions options, ActionWithArg<Bitmap> callback) {
        ImageLoaderConfiguration config = this.config;
        if (config == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // The memory cache is keyed by URI alone, so a bitmap decoded for one size is reused for
        // any size; the library's key joins URI and size.
        Bitmap cached = options.cacheInMemory ? config.memoryCache.get(uri) : null;
        if (cached != null) {
            mainHandler.post(() -> callback.run(cached));
            return;
        }
        config.executor.execute(() -> {
            Bitmap bitmap = loadBitmap(config, uri, targetSize, options);
            // A failed load calls nothing back; the library's listener gets onLoadingFailed.
            if (bitmap == null) {
                return;
            }
            if (options.cacheInMemory) {
                config.memoryCache.put(uri, bitmap);
            }
            mainHandler.post(() -> callback.run(bitmap));
        });
    }

    private static Bitmap loadBitmap(ImageLoaderConfiguration config, String uri, ImageSize targetSize, DisplayImageOptions options) {
        File file = new File(config.diskCacheDir, key(uri));
        for (int attempt = 0; !file.isFile() && attempt <= options.retryCount; attempt++) {
            try {
                download(uri, file);
            } catch (IOException e) {
                Log.w(TAG, "Download of " + uri + " failed: " + e);
            }
        }
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = decode(file, targetSize, options.bitmapConfig);
        if (!options.cacheOnDisk) {
            file.delete();
        }
        return bitmap;
    }

    private static void download(String uri, File file) throws IOException {
        Request request = new Request.Builder().url(uri).build();
        try (Response response = NetworkConfig.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            File partial = new File(file.getPath() + ".part");
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(partial.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static Bitmap decode(File file, ImageSize targetSize, Bitmap.Config config) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = 1;
        if (targetSize != null && targetSize.width > 0 && targetSize.height > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= targetSize.width
                    && bounds.outHeight / (options.inSampleSize * 2) >= targetSize.height) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            Log.w(TAG, "Cannot decode " + file);
        }
        return bitmap;
    }

    /**
     * Cache files are named by SHA-1 hex; the library's default names them by the URI's hashCode
     * in decimal.
     */
    private static String key(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(uri.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(uri.hashCode());
        }
    }
}
