/*
 * Builds one background group's panel from an asset folder: every file in it except the group icon
 * becomes an item, and a tap hands that file's ImageRes to the listener set through the setter.
 * Taps on the panel's close control also go to that listener.
 */
package com.collageframe.libbecommoncollage.widget.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.collageframe.libbecommoncollage.BackgroundConfig;

import java.io.IOException;

import org.aurona.libcommoncollage.widget.background.BackgroundPanel;
import org.smart.lib.resource.BaseRes;
import org.smart.lib.resource.ImageRes;

/** The images of one background group (group 1 to 4), read from the group's asset folder. */
public class BackgroundImageGroupView extends BackgroundPanel {
    private OnCommonCollageBackgroundImageChooseListener listener;

    public BackgroundImageGroupView(Context context, AttributeSet attrs, int barHeight, int group, String folder) {
        super(context, attrs, barHeight);
        String[] names;
        // If the folder can't be listed, the panel has no items and the constructor doesn't fail.
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            names = new String[0];
        }
        for (String name : names) {
            if (name.equals(BackgroundConfig.GROUP_ICON)) {
                continue;
            }
            // The path joins folder and name: "common_bg/bg1" and "a.png" give
            // "common_bg/bg1/a.png", which is the asset path that ImageRes loads from.
            final ImageRes image = new ImageRes(folder + "/" + name);
            addItem(image.getDrawable(getResources()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after the panel is built.
                    listener.onImageChoose(image);
                }
            });
        }
    }

    public void setOnCommonCollageBackgroundImageChooseListener(OnCommonCollageBackgroundImageChooseListener l) {
        listener = l;
    }

    @Override
    protected void onClose() {
        listener.onClose();
    }

    public interface OnCommonCollageBackgroundImageChooseListener {
        void onImageChoose(BaseRes resource);

        void onClose();
    }
}
