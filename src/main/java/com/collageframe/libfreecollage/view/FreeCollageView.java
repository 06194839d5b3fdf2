package com.collageframe.libfreecollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos at their positions, later ones on top. A drag moves the touched photo; when
 * the finger lifts after a move, the step listener runs.
 */
public class FreeCollageView extends View {
    private final List<Bitmap> photos = new ArrayList<>();
    // x and y of each photo's top left corner, photo i at 2 * i.
    private float[] positions = new float[0];
    private Runnable onStepListener;
    private int dragged = -1;
    private boolean moved;
    private float lastX;
    private float lastY;

    public FreeCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the photos, each a little further down and to the right than the one before. */
    public void setPhotos(List<Bitmap> bitmaps) {
        photos.addAll(bitmaps);
        positions = new float[2 * photos.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = 40 * (i / 2);
        }
        invalidate();
    }

    public float[] getPositions() {
        return positions.clone();
    }

    public void setPositions(float[] positions) {
        this.positions = positions.clone();
        invalidate();
    }

    public void setOnStepListener(Runnable listener) {
        onStepListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < photos.size(); i++) {
            canvas.drawBitmap(photos.get(i), positions[2 * i], positions[2 * i + 1], null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = photoAt(x, y);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    positions[2 * dragged] += x - lastX;
                    positions[2 * dragged + 1] += y - lastY;
                    moved = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged >= 0 && moved && onStepListener != null) {
                    onStepListener.run();
                }
                dragged = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // The topmost photo under the point, or -1.
    private int photoAt(float x, float y) {
        for (int i = photos.size() - 1; i >= 0; i--) {
            float left = positions[2 * i];
            float top = positions[2 * i + 1];
            if (x >= left && x < left + photos.get(i).getWidth() && y >= top && y < top + photos.get(i).getHeight()) {
                return i;
            }
        }
        return -1;
    }
}
