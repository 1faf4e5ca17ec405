// Stand-in for okhttp3.Cache(File) under its obfuscated name; holds a real okhttp3.Cache.
package o8;

import java.io.File;

import okhttp3.Cache;

public final class c_2 {
    public static final long MAX_SIZE = 10L * 1024 * 1024;

    public final Cache cache;

    public c_2(File directory) {
        this.cache = new Cache(directory, MAX_SIZE);
    }
}
