package org.aurona.libcommoncollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.smart.lib.resource.BaseRes;

/**
 * Shows its photos side by side over a background: a colour, an image or a cached bitmap.
 */
public class TemplateView extends View {
    /** The background image is stretched over the view. */
    public static final int BACKGROUND_MODE_STRETCH = 0;
    /** The background image is repeated at its own size. */
    public static final int BACKGROUND_MODE_TILE = 1;

    public List<Bitmap> imageBitmaps = new ArrayList<>();

    private BaseRes backgroundRes;
    private int backgroundMode = BACKGROUND_MODE_STRETCH;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the background; setBackgroundMode or updateBackground shows it. */
    public void setBackgroundResource(BaseRes res) {
        backgroundRes = res;
    }

    public void setBackgroundMode(int mode) {
        backgroundMode = mode;
        updateBackground();
    }

    public void updateBackground() {
        Drawable drawable = backgroundRes == null ? null : backgroundRes.getDrawable(getResources());
        if (drawable instanceof BitmapDrawable && backgroundMode == BACKGROUND_MODE_TILE) {
            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        setBackground(drawable);
    }

    public void clearBackground() {
        backgroundRes = null;
        updateBackground();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = imageBitmaps.size();
        for (int i = 0; i < count; i++) {
            int cell = getWidth() / count;
            int margin = cell / 10;
            canvas.drawBitmap(imageBitmaps.get(i), null,
                    new Rect(i * cell + margin, margin, (i + 1) * cell - margin, getHeight() - margin), null);
        }
    }
}
