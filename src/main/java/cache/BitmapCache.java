/*
 * Contract for a string-keyed bitmap store with lookup, removal, insertion and key listing.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
  Bitmap get(String key);
  Bitmap remove(String key);
  boolean put(String key, Bitmap data);
  Collection<String> keys();
}
