package org.smart.lib.screen;

import android.content.Context;

public class ScreenInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The tool pagers span the whole width of the screen. */
    public static int getPagerWidth(Context context) {
        return getScreenWidth(context);
    }
}
