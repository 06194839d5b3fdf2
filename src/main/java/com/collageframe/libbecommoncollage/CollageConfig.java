package com.collageframe.libbecommoncollage;

import org.aurona.libcommoncollage.view.TemplateView;

public class CollageConfig {
    /** How a background image fills the template: repeated at its own size. */
    private static int backgroundMode = TemplateView.BACKGROUND_MODE_TILE;

    public static int getBackgroundMode() {
        return backgroundMode;
    }
}
