/*
 * Lays out a background sub-panel as a horizontal row: a scroll view holding the item row, then a
 * close button whose tap calls the subclass's onClose. Subclasses fill the row through addItem
 * from their own constructors, after super has built it.
 */
package org.aurona.libcommoncollage.widget.background;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.collageframe.stylesnappic.R;

/**
 * A sub-panel of the background bar: a scrolling row of choices beside a close control.
 */
public abstract class BackgroundPanel extends LinearLayout {
    private final LinearLayout items;

    public BackgroundPanel(Context context, AttributeSet attrs, int barHeight) {
        super(context, attrs);
        setMinimumHeight(barHeight);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        items = new LinearLayout(context);
        items.setId(R.id.background_panel_items);
        scroll.addView(items);
        // A width of zero with weight 1 lets the scroll view take all the width the close button
        // leaves.
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button closeButton = new Button(context);
        closeButton.setId(R.id.background_panel_close);
        closeButton.setText(R.string.close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        addView(closeButton);
    }

    protected abstract void onClose();

    protected void addItem(Drawable icon, OnClickListener onChoose) {
        ImageView item = new ImageView(getContext());
        item.setImageDrawable(icon);
        item.setOnClickListener(onChoose);
        // Each item is a square whose side is the adapter item size in pixels, truncated to an
        // int.
        int size = (int) getResources().getDimension(R.dimen.adapter_item_container_size);
        items.addView(item, new LayoutParams(size, size));
    }
}
