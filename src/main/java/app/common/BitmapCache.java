/*
 * Pairs an access-ordered LinkedHashMap with a map of put times. put and get are synchronized on
 * the cache, expiry is checked only on lookup, and eviction by size happens inside the map as
 * entries are added. Both evict and expire remove the key from both maps, keeping them in step.
 */
package app.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache: keeps at most maxSize entries (the least recently used goes first), each for
 * expireMinutes after it was put. Callers lock on the cache when they touch entries directly.
 */
public final class BitmapCache<K, V> {
    public final long maxSize;
    public final long expireMillis;
    public final Map<Object, Long> putTimes = new HashMap<>();

    /**
     * The true flag orders entries by access, so get and put move a key to the end and the eldest
     * entry is the least recently used.
     */
    public final LinkedHashMap<K, V> entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Example: with maxSize 64, putting a 65th key evicts the least recently used entry
            // and forgets its put time.
            if (size() > maxSize) {
                putTimes.remove(eldest.getKey());
                return true;
            }
            return false;
        }

        @Override
        public boolean containsKey(Object key) {
            // Expiry is checked here as well, so an expired entry reports as absent and is
            // dropped.
            dropIfExpired(key);
            return super.containsKey(key);
        }
    };

    /** The same map under the name some callers use. */
    public final LinkedHashMap<K, V> map = entries;

    public BitmapCache(long maxSize, long expireMinutes) {
        this.maxSize = maxSize;
        // Example: 24 * 60 = 1440 minutes gives 86,400,000 ms.
        this.expireMillis = expireMinutes * 60_000L;
    }

    public final synchronized void put(K key, V value) {
        entries.put(key, value);
        // Putting the same key again replaces the value and restarts its lifetime.
        putTimes.put(key, System.currentTimeMillis());
    }

    public final synchronized V get(K key) {
        dropIfExpired(key);
        return entries.get(key);
    }

    private void dropIfExpired(Object key) {
        Long time = putTimes.get(key);
        // An entry lives while its age is at most expireMillis; an expired entry stays until it is
        // looked up or evicted.
        if (time != null && System.currentTimeMillis() - time > expireMillis) {
            putTimes.remove(key);
            entries.remove(key);
        }
    }
}
