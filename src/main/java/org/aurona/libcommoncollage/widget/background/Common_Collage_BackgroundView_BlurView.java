/*
 * Builds the blur panel: a seek bar between the icon row and the close button, and one icon for
 * each entry of iconKeys, drawn from the copy BitmapCache gives for that entry's key. A tap
 * reports the entry's photo index and the seek bar's level at that moment. Close taps go to the
 * same listener.
 */
package org.aurona.libcommoncollage.widget.background;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.collageframe.stylesnappic.R;

import java.util.Map;

import org.smart.lib.cache.BitmapCache;

/**
 * The blurred photo icons of the background bar, from the BitmapCache keys by photo index, with a
 * blur level from 1 to 5 picked on a seek bar.
 */
public class Common_Collage_BackgroundView_BlurView extends BackgroundPanel {
    private OnCommonCollageBackgroundBlurChooseListener listener;

    public Common_Collage_BackgroundView_BlurView(Context context, AttributeSet attrs, int barHeight, Map<Integer, String> iconKeys) {
        super(context, attrs, barHeight);
        final SeekBar levelBar = new SeekBar(context);
        levelBar.setId(R.id.background_blur_level);
        // Progress runs from 0 to 4 and starts at 2, so the reported level, progress + 1, runs
        // from 1 to 5 and starts at 3.
        levelBar.setMax(4);
        levelBar.setProgress(2);
        // Index 1 puts the bar after the scroll view and before the close button; the bar is two
        // items wide.
        addView(levelBar, 1, new LayoutParams(2 * (int) getResources().getDimension(R.dimen.adapter_item_container_size), LayoutParams.WRAP_CONTENT));
        for (Map.Entry<Integer, String> entry : iconKeys.entrySet()) {
            final int index = entry.getKey();
            addItem(new BitmapDrawable(getResources(), BitmapCache.get(entry.getValue())), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBlurChoose(index, levelBar.getProgress() + 1);
                }
            });
        }
    }

    public void setOnCommonCollageBackgroundBlurChooseListener(OnCommonCollageBackgroundBlurChooseListener l) {
        listener = l;
    }

    @Override
    protected void onClose() {
        listener.onClose();
    }

    public interface OnCommonCollageBackgroundBlurChooseListener {
        void onBlurChoose(int index, int blurLevel);

        void onClose();
    }
}
