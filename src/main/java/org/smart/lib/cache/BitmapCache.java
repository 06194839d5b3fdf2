package org.smart.lib.cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps kept by key. put stores its own copy, so the caller may recycle what it put; get hands
 * out a new copy each time, which the caller may recycle too.
 */
public class BitmapCache {
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static void put(String key, Bitmap bitmap) {
        Bitmap old = bitmaps.put(key, bitmap.copy(bitmap.getConfig(), false));
        if (old != null) {
            old.recycle();
        }
    }

    /** Null when nothing is kept under the key (or the key is null). */
    public static Bitmap get(String key) {
        Bitmap bitmap = bitmaps.get(key);
        return bitmap == null ? null : bitmap.copy(bitmap.getConfig(), true);
    }
}
