/*
 * A background taken from the bitmap that BitmapCache keeps under the set key. Each getDrawable
 * call wraps a new copy from the cache, or null when nothing is kept under the key.
 */
package org.aurona.libcommoncollage.widget.background;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.smart.lib.cache.BitmapCache;
import org.smart.lib.resource.BaseRes;

/** A background kept in BitmapCache under its key. */
public class CachedBitmapRes extends BaseRes {
    private String cacheKey;

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public Drawable getDrawable(Resources res) {
        return new BitmapDrawable(res, BitmapCache.get(cacheKey));
    }
}
