/*
 * A solid colour used as a background material. Each getDrawable call makes a new ColorDrawable of
 * that colour and doesn't use the resources passed in.
 */
package org.smart.lib.resource;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ColorRes extends BaseRes {
    private final int color;

    public ColorRes(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public Drawable getDrawable(Resources res) {
        return new ColorDrawable(color);
    }
}
