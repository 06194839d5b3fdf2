package com.collageframe.libfreecollage.Application;

import android.content.Context;

/** The application context that the free collage library works with, set by the app. */
public class CollageMakerPhotoArtApplication {
    private static Context context;

    public static void setContext(Context context) {
        CollageMakerPhotoArtApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
