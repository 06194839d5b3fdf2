package com.collageframe.libbecommoncollage;

import org.aurona.libcommoncollage.view.TemplateView;

public class CollageConfig {

    /** How a background image fills the template: repeated at its own size. */
    public static int getBackgroundMode() {
        return TemplateView.BACKGROUND_MODE_TILE;
    }
}
