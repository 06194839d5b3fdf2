package com.collageframe.libbecommoncollage.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.collageframe.stylesnappic.R;

import org.aurona.libcommoncollage.view.TemplateView;

/**
 * A tool bar under the collage: the subclass's content in a container, above a close strip.
 * initView runs from the constructor.
 */
public abstract class SubToolbarBase extends LinearLayout {
    protected Button closeButton;
    protected TemplateView templateView;

    public SubToolbarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout container = new FrameLayout(context);
        addView(container);
        closeButton = new Button(context);
        closeButton.setText(R.string.close);
        addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.toolbar_bottom_close_layout_height)));
        initView(container);
    }

    protected abstract void initView(ViewGroup viewGroup);

    public abstract void close();

    public SubToolbarBase setTemplateView(TemplateView view) {
        templateView = view;
        return this;
    }

    /** The host hands on its activity results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
