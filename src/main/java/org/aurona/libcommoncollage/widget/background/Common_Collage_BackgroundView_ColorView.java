/*
 * Builds the colour panel: one swatch for each entry of the common_collage_colors array. Each
 * swatch is a ColorRes whose drawable is the icon, and a tap hands that ColorRes to the listener.
 */
package org.aurona.libcommoncollage.widget.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.collageframe.stylesnappic.R;

import org.smart.lib.resource.ColorRes;

/** The colour swatches of the background bar. */
public class Common_Collage_BackgroundView_ColorView extends BackgroundPanel {
    private OnCommonCollageBackgroundColorChooseListener listener;

    public Common_Collage_BackgroundView_ColorView(Context context, AttributeSet attrs, int barHeight) {
        super(context, attrs, barHeight);
        TypedArray colors = getResources().obtainTypedArray(R.array.common_collage_colors);
        for (int i = 0; i < colors.length(); i++) {
            // An undefined entry reads as 0, which is fully transparent.
            final ColorRes color = new ColorRes(colors.getColor(i, 0));
            addItem(color.getDrawable(getResources()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler captures its own ColorRes, so a tap reports the swatch
                    // that was tapped.
                    listener.onColorChoose(color);
                }
            });
        }
        // The array is recycled once every swatch is built, so it must not be read after this
        // point.
        colors.recycle();
    }

    public void setOnCommonCollageBackgroundColorChooseListener(OnCommonCollageBackgroundColorChooseListener l) {
        listener = l;
    }

    @Override
    protected void onClose() {
        listener.onClose();
    }

    public interface OnCommonCollageBackgroundColorChooseListener {
        void onColorChoose(ColorRes colorobject);

        void onClose();
    }
}
