package org.smart.lib.resource;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** A material that can be shown as a background. */
public abstract class BaseRes {

    public abstract Drawable getDrawable(Resources res);
}
