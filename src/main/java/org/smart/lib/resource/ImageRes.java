package org.smart.lib.resource;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.smart.lib.bitmap.BitmapLoader;

/** An image shipped in the app's assets. */
public class ImageRes extends BaseRes {
    private final String imageFileName;

    public ImageRes(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /** The image's path in the assets. */
    public String getImageFileName() {
        return imageFileName;
    }

    @Override
    public Drawable getDrawable(Resources res) {
        return new BitmapDrawable(res, BitmapLoader.fromAsset(res, imageFileName));
    }
}
