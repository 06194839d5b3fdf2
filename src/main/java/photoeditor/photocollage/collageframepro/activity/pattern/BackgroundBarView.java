/*
 * Builds and drives the collage editor's background toolbar: a row of icon buttons for no
 * background, color, blur, four image groups and a gallery pick. Tapping color, blur or an image
 * group hides the icon row and puts a chooser view in a sub-container, and the chooser's close
 * callback removes it and shows the row again. Each choice goes to the attached TemplateView when
 * one is set, otherwise to the BackgroundBarListener. setTemplateView builds blurred thumbnails of
 * the template's photos, keyed by photo index in a map the blur chooser reads, and close recycles
 * every icon bitmap before notifying the listener.
 */
package photoeditor.photocollage.collageframepro.activity.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.collageframe.libbecommoncollage.BackgroundConfig;
import com.collageframe.libbecommoncollage.CollageConfig;
import com.collageframe.libbecommoncollage.widget.SubToolbarBase;
import com.collageframe.libbecommoncollage.widget.background.BackgroundImageGroupView;
import com.collageframe.stylesnappic.R;

import java.util.HashMap;
import java.util.Map;

import org.aurona.libcommoncollage.view.TemplateView;
import org.aurona.libcommoncollage.widget.background.CachedBitmapRes;
import org.aurona.libcommoncollage.widget.background.Common_Collage_BackgroundView_BlurView;
import org.aurona.libcommoncollage.widget.background.Common_Collage_BackgroundView_ColorView;
import org.smart.lib.bitmap.BitmapLoader;
import org.smart.lib.bitmap.BitmapScaler;
import org.smart.lib.cache.BitmapCache;
import org.smart.lib.filter.image.blur.BlurFilter;
import org.smart.lib.resource.BaseRes;
import org.smart.lib.resource.ColorRes;
import org.smart.lib.resource.ImageRes;
import org.smart.lib.screen.ScreenInfo;

/**
 * Subtoolbar whose icon bitmaps are loaded in initView and owned by this view until close recycles
 * them; templateView comes from SubToolbarBase and may be null, in which case most choices go to
 * the listener instead.
 */
public class BackgroundBarView extends SubToolbarBase {
    private ImageView noneView;
    private ImageView colorView;
    private ImageView blurView;
    private ImageView image1View;
    private ImageView image2View;
    private ImageView image3View;
    private ImageView image4View;
    private ImageView addView;

    /**
     * Holds the one open chooser view; it is emptied before each new chooser is added and again
     * when that chooser closes.
     */
    private FrameLayout subContainer;


    /**
     * Icon row that is made invisible while a chooser fills subContainer and made visible again
     * when the chooser closes.
     */
    private View functionArea;


    /**
     * Icon bitmaps created in initView, except blurBitmap, which createBlurIcons sets; close
     * recycles each one and sets it to null.
     */
    private Bitmap noneBitmap;
    private Bitmap colorBitmap;
    private Bitmap image1Bitmap;
    private Bitmap image2Bitmap;
    private Bitmap image3Bitmap;
    private Bitmap image4Bitmap;
    private Bitmap blurBitmap;
    private Bitmap addBitmap;
    private Fragment fragment;

    /**
     * Height handed to every chooser view and used for the root layout when it exceeds the
     * minimum; it stays 0 unless set before initView runs, and then the minimum is used.
     */
    int barHeight = 0;
    private BackgroundBarListener listener;
    // Cache keys of the blurred photo icons, by photo index.
    private Map<Integer, String> blurIconKeys = new HashMap<>();

    public BackgroundBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(ViewGroup viewGroup) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View group = factory.inflate(R.layout.pc_common_collage_background_group_pro, null, false);
        viewGroup.addView(group);

        RelativeLayout root = group.findViewById(R.id.ly_root);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root
                .getLayoutParams();
        // Minimum root height is the bottom bar height plus the common bar height minus the
        // close-row height, all pixel values from dimension resources; with barHeight at its
        // default 0 the minimum is used.
        int minHeight = (int) (getResources().getDimension(R.dimen.bottom_bar_height) + getResources().getDimension(R.dimen.collage_common_bar_height) - getResources().getDimension(R.dimen.toolbar_bottom_close_layout_height));
        if (barHeight > minHeight) {
            params.height = barHeight;
        } else {
            params.height = minHeight;
        }

        this.noneView = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_none);
        this.colorView = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_color);
        this.blurView = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_blur);
        this.image1View = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_image1);
        this.image2View = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_image2);
        this.image3View = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_image3);
        this.image4View = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_image4);
        this.addView = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.img_background_add);

        // Icons for none, color and add come from drawable resources, and the four image-group
        // icons from asset files; the blur icon is not set here but in createBlurIcons.
        this.noneBitmap = BitmapLoader.fromResource(getResources(), photoeditor.photo.collagemaker.collageframe.R.drawable.common_collage_bottombar_none);
        this.colorBitmap = BitmapLoader.fromResource(getResources(), photoeditor.photo.collagemaker.collageframe.R.drawable.common_collage_bottombar_color);
        this.image1Bitmap = BitmapLoader.fromAsset(getResources(), "common_bg/bg1/bg_group_icon.png");
        this.image2Bitmap = BitmapLoader.fromAsset(getResources(), "common_bg/bg2/bg_group_icon.png");
        this.image3Bitmap = BitmapLoader.fromAsset(getResources(), "common_bg/bg3/bg_group_icon.png");
        this.image4Bitmap = BitmapLoader.fromAsset(getResources(), "common_bg/bg4/bg_group_icon.png");
        this.addBitmap = BitmapLoader.fromResource(getResources(), R.drawable.common_collage_bottombar_add);

        this.noneView.setImageBitmap(noneBitmap);
        this.colorView.setImageBitmap(colorBitmap);
        this.image1View.setImageBitmap(image1Bitmap);
        this.image2View.setImageBitmap(image2Bitmap);
        this.image3View.setImageBitmap(image3Bitmap);
        this.image4View.setImageBitmap(image4Bitmap);
        this.addView.setImageBitmap(addBitmap);

        this.subContainer = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.ly_background_sub);

        this.functionArea = group.findViewById(photoeditor.photo.collagemaker.collageframe.R.id.function_area);

        noneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a template, resetNoneBitmap releases the current icon, the none icon is
                // replaced by its selected form, and the template background is cleared; without a
                // template, -1 is sent to the listener as the color, so the listener must be set
                // in that case.
                if (templateView != null) {
                    resetNoneBitmap();
                    noneBitmap = BitmapLoader.fromResource(getResources(), R.drawable.common_collage_bottombar_none_selected);
                    noneView.setImageBitmap(noneBitmap);
                    templateView.clearBackground();
                } else {
                    listener.onColorSelected(-1);
                }
            }
        });

        colorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new color chooser is built on every tap, sized by barHeight.
                Common_Collage_BackgroundView_ColorView backgroundView_colorView = new Common_Collage_BackgroundView_ColorView(getContext(), null, barHeight);
                backgroundView_colorView.setOnCommonCollageBackgroundColorChooseListener(new Common_Collage_BackgroundView_ColorView.OnCommonCollageBackgroundColorChooseListener() {

                    @Override
                    public void onColorChoose(ColorRes colorobject) {
                        if (templateView != null) {
                            resetNoneBitmap();
                            // A chosen color is applied to the template together with the global
                            // background mode read from CollageConfig.
                            templateView.setBackgroundResource(colorobject);
                            templateView.setBackgroundMode(CollageConfig.getBackgroundMode());
                        } else {
                            listener.onColorSelected(colorobject.getColor());
                        }
                    }

                    @Override
                    public void onClose() {
                        // Closing empties subContainer and shows the icon row again; every chooser
                        // closes the same way.
                        subContainer.removeAllViews();
                        functionArea.setVisibility(View.VISIBLE);
                    }
                });

                // Hides the icon row and replaces any open chooser, so subContainer holds one
                // chooser at a time.
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(backgroundView_colorView);
            }
        });


        blurView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blur chooser gets blurIconKeys so it can show the cached blurred photo
                // thumbnails that createBlurIcons stored.
                Common_Collage_BackgroundView_BlurView backgroundView_blurView = new Common_Collage_BackgroundView_BlurView(getContext(), null, barHeight, blurIconKeys);
                backgroundView_blurView.setOnCommonCollageBackgroundBlurChooseListener(new Common_Collage_BackgroundView_BlurView.OnCommonCollageBackgroundBlurChooseListener() {

                    @Override
                    public void onBlurChoose(int index, int blurLevel) {
                        // Blur has no listener path: without a template the choice is ignored.
                        if (templateView != null) {
                            resetNoneBitmap();
                            applyBlurBackground(index, blurLevel);
                        }
                    }

                    @Override
                    public void onClose() {
                        subContainer.removeAllViews();
                        functionArea.setVisibility(View.VISIBLE);
                    }
                });

                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(backgroundView_blurView);
            }
        });

        image1View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image group n is built with group number n and BackgroundConfig.imageGroups[n -
                // 1], so group 1 here reads index 0.
                BackgroundImageGroupView backgroundView_imageView = new BackgroundImageGroupView(
                        getContext(), null, barHeight, 1, BackgroundConfig.imageGroups[0]);
                backgroundView_imageView
                        .setOnCommonCollageBackgroundImageChooseListener(new BackgroundImageGroupView.OnCommonCollageBackgroundImageChooseListener() {

                            @Override
                            public void onImageChoose(BaseRes resource) {
                                if (templateView != null) {
                                    resetNoneBitmap();
                                    // Groups 1 and 2 refresh the template with updateBackground,
                                    // while groups 3 and 4 set the CollageConfig background mode
                                    // instead.
                                    templateView.setBackgroundResource(resource);
                                    templateView.updateBackground();
                                } else {
                                    // The listener receives the resource as ImageRes, so this cast
                                    // requires the chooser to hand back ImageRes instances.
                                    listener.onTemplateSelected((ImageRes) resource);
                                }

                            }

                            @Override
                            public void onClose() {
                                subContainer.removeAllViews();
                                functionArea.setVisibility(View.VISIBLE);
                            }
                        });
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(backgroundView_imageView);
            }
        });

        image2View.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BackgroundImageGroupView backgroundView_imageView = new BackgroundImageGroupView(
                        getContext(), null, barHeight, 2, BackgroundConfig.imageGroups[1]);
                backgroundView_imageView
                        .setOnCommonCollageBackgroundImageChooseListener(new BackgroundImageGroupView.OnCommonCollageBackgroundImageChooseListener() {

                            @Override
                            public void onImageChoose(BaseRes resource) {
                                if (templateView != null) {
                                    resetNoneBitmap();
                                    templateView.setBackgroundResource(resource);
                                    templateView.updateBackground();
                                } else {
                                    listener.onTemplateSelected((ImageRes) resource);
                                }
                            }

                            @Override
                            public void onClose() {
                                subContainer.removeAllViews();
                                functionArea.setVisibility(View.VISIBLE);
                            }
                        });
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(backgroundView_imageView);
            }
        });

        image3View.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BackgroundImageGroupView backgroundView_imageView = new BackgroundImageGroupView(
                        getContext(), null, barHeight, 3, BackgroundConfig.imageGroups[2]);
                backgroundView_imageView
                        .setOnCommonCollageBackgroundImageChooseListener(new BackgroundImageGroupView.OnCommonCollageBackgroundImageChooseListener() {

                            @Override
                            public void onImageChoose(BaseRes resource) {
                                if (templateView != null) {
                                    resetNoneBitmap();
                                    templateView.setBackgroundResource(resource);
                                    templateView.setBackgroundMode(CollageConfig.getBackgroundMode());
                                } else {
                                    listener.onTemplateSelected((ImageRes) resource);
                                }
                            }

                            @Override
                            public void onClose() {
                                subContainer.removeAllViews();
                                functionArea.setVisibility(View.VISIBLE);
                            }
                        });
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(backgroundView_imageView);
            }
        });

        image4View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundImageGroupView backgroundView_imageView = new BackgroundImageGroupView(
                        getContext(), null, barHeight, 4, BackgroundConfig.imageGroups[3]);
                backgroundView_imageView
                        .setOnCommonCollageBackgroundImageChooseListener(new BackgroundImageGroupView.OnCommonCollageBackgroundImageChooseListener() {

                            @Override
                            public void onImageChoose(BaseRes resource) {
                                if (templateView != null) {
                                    resetNoneBitmap();
                                    templateView.setBackgroundResource(resource);
                                    templateView.setBackgroundMode(CollageConfig.getBackgroundMode());
                                } else {
                                    listener.onTemplateSelected((ImageRes) resource);
                                }
                            }

                            @Override
                            public void onClose() {
                                subContainer.removeAllViews();
                                functionArea.setVisibility(View.VISIBLE);
                            }
                        });
                functionArea.setVisibility(View.INVISIBLE);
                subContainer.removeAllViews();
                subContainer.addView(backgroundView_imageView);
            }
        });

        addView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resetNoneBitmap();
                // Opens the system picker for images on external storage; the context must be an
                // Activity for the cast below to hold, and the chosen image is handled in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, 256);
            }
        });

        View scrollView = group.findViewById(org.smart.lib.text.R.id.layout_pager);
        int screenwidth = ScreenInfo.getScreenWidth(getContext());
        // Seven item widths are compared with the screen width: with 60 px items that is 420 px,
        // so on a 1080 px screen the row gets the pager width as its minimum, and on a narrower
        // screen it gets 420 px.
        int size = (int) getResources().getDimension(photoeditor.photo.collagemaker.collageframe.R.dimen.adapter_item_container_size) * 7;
        if (screenwidth > size) {
            scrollView.setMinimumWidth(ScreenInfo.getPagerWidth(getContext()));
        } else {
            scrollView.setMinimumWidth(size);
        }
    }

    /**
     * Builds one blurred thumbnail per template photo, stores it in BitmapCache and records its
     * key in blurIconKeys, then derives the blur button icon from photo 0; templateView and
     * blurView must both be set before this runs.
     */
    private void createBlurIcons() {
        for (int i = 0; i < templateView.imageBitmaps.size(); i++) {
            Bitmap bitmap = templateView.imageBitmaps.get(i);
            Bitmap iconBlurBitmap = createBlurIcon(bitmap);
            if (iconBlurBitmap != null) {
                // The key ends in the photo index, so photo 2 gets iconBlurBitmap2; the same key
                // goes into blurIconKeys for the blur chooser and getIconBitmap.
                BitmapCache.put("iconBlurBitmap" + i, iconBlurBitmap);
                if (iconBlurBitmap != null && iconBlurBitmap != bitmap && !iconBlurBitmap.isRecycled()) {
                    iconBlurBitmap.recycle();
                }
                blurIconKeys.put(i, "iconBlurBitmap" + i);
            }
        }
        blurBitmap = getIconBitmap();
        blurView.setImageBitmap(blurBitmap);
    }

    /**
     * Builds the icon of the blur button from the first blurred photo icon.
     */
    public Bitmap getIconBitmap() {
        // Reads the thumbnail cached for photo 0; when it is absent or recycled, a plain 100 x 100
        // tile in the main color with the blur glyph centred is drawn instead.
        Bitmap bmp = BitmapCache.get(blurIconKeys.get(0));
        Bitmap bitmap;
        if (bmp == null || bmp.isRecycled()) {
            bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(getResources().getColor(photoeditor.photo.collagemaker.collageframe.R.color.common_collage_main_color));

            Bitmap blurGlyph = BitmapLoader.fromResource(getResources(), photoeditor.photo.collagemaker.collageframe.R.drawable.common_collage_bottombar_blur4);
            if (blurGlyph != null && !blurGlyph.isRecycled()) {
                // Centring: on the 100 x 100 tile a 40 x 40 glyph gets cx = cy = (100 - 40) / 2 =
                // 30.
                int cx = (int) ((bitmap.getWidth() - blurGlyph.getWidth()) / 2.0f);
                int cy = (int) ((bitmap.getHeight() - blurGlyph.getHeight()) / 2.0f);
                canvas.drawBitmap(blurGlyph, cx, cy, null);
                if (blurGlyph != null && !blurGlyph.isRecycled()) {
                    blurGlyph.recycle();
                }
            }
        } else {
            // Copies the cached thumbnail into a new RGB_565 bitmap of the same size so the glyph
            // can be drawn on top of it.
            bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Rect mBitmapDstRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, null, mBitmapDstRect, null);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }

            Bitmap blurGlyph = BitmapLoader.fromResource(getResources(), photoeditor.photo.collagemaker.collageframe.R.drawable.common_collage_bottombar_blur4);
            if (blurGlyph != null && !blurGlyph.isRecycled()) {
                // The glyph is drawn centred at 80 % of its size: a 50 x 50 glyph on a 100 x 100
                // thumbnail gives left = (100 - 40) / 2 = 30 and right = 70, the same for top and
                // bottom, and the paint filters the scaled glyph.
                double scale = 0.8;
                int left = (int) ((bitmap.getWidth() - blurGlyph.getWidth() * scale) / 2);
                int top = (int) ((bitmap.getHeight() - blurGlyph.getHeight() * scale) / 2);
                int right = (int) (left + blurGlyph.getWidth() * scale);
                int bottom = (int) (top + blurGlyph.getHeight() * scale);
                Rect r = new Rect(left, top, right, bottom);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(blurGlyph, null, r, paint);
                if (blurGlyph != null && !blurGlyph.isRecycled()) {
                    blurGlyph.recycle();
                }
            }
        }
        return bitmap;
    }

    /**
     * Restores the unselected none icon by releasing the current one and loading the normal
     * drawable; the add button and each choice applied to a template call this first, so the none
     * button stops looking selected.
     */
    public void resetNoneBitmap() {
        // The view lets go of the bitmap before it is recycled, since drawing a recycled bitmap
        // throws.
        noneView.setImageBitmap(null);
        if (noneBitmap != null) {
            if (!noneBitmap.isRecycled()) {
                noneBitmap.recycle();
            }
            noneBitmap = null;
        }
        noneBitmap = BitmapLoader.fromResource(getResources(), photoeditor.photo.collagemaker.collageframe.R.drawable.common_collage_bottombar_none);
        noneView.setImageBitmap(noneBitmap);
    }

    @Override
    public void close() {
        noneView.setImageBitmap(null);
        if (noneBitmap != null) {
            if (!noneBitmap.isRecycled()) {
                noneBitmap.recycle();
            }
            noneBitmap = null;
        }
        colorView.setImageBitmap(null);
        if (colorBitmap != null) {
            if (!colorBitmap.isRecycled()) {
                colorBitmap.recycle();
            }
            colorBitmap = null;
        }
        blurView.setImageBitmap(null);
        if (blurBitmap != null) {
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
            }
            blurBitmap = null;
        }
        image1View.setImageBitmap(null);
        if (image1Bitmap != null) {
            if (!image1Bitmap.isRecycled()) {
                image1Bitmap.recycle();
            }
            image1Bitmap = null;
        }
        image2View.setImageBitmap(null);
        if (image2Bitmap != null) {
            if (!image2Bitmap.isRecycled()) {
                image2Bitmap.recycle();
            }
            image2Bitmap = null;
        }
        image3View.setImageBitmap(null);
        if (image3Bitmap != null) {
            if (!image3Bitmap.isRecycled()) {
                image3Bitmap.recycle();
            }
            image3Bitmap = null;
        }
        image4View.setImageBitmap(null);
        if (image4Bitmap != null) {
            if (!image4Bitmap.isRecycled()) {
                image4Bitmap.recycle();
            }
            image4Bitmap = null;
        }
        addView.setImageBitmap(null);
        if (addBitmap != null) {
            if (!addBitmap.isRecycled()) {
                addBitmap.recycle();
            }
            addBitmap = null;
        }
        fragment = null;
        listener.onClosed();
    }

    @Override
    public SubToolbarBase setTemplateView(TemplateView view) {
        super.setTemplateView(view);
        createBlurIcons();
        return this;
    }

    private void applyBlurBackground(int index, int blurLevel) {
        // Runs only when index names an existing photo of the template; otherwise nothing changes.
        if (templateView.imageBitmaps != null && templateView.imageBitmaps.size() > 0 && index < templateView.imageBitmaps.size()) {
            // The chosen photo is scaled to 200 x 200 before it is blurred.
            Bitmap blurBackground = BitmapScaler.scale(templateView.imageBitmaps.get(index), 200, 200);
            float f = 0;
            // Blur level sets the radius as a fraction of 55: level 1 gives (int) (55 * 0.1f) = 5,
            // level 2 gives 16, level 3 gives 27, level 4 gives 38, and any other level gives 49.
            switch (blurLevel) {
                case 1:
                    f = 0.1f;
                    break;
                case 2:
                    f = 0.3f;
                    break;

                case 3:
                    f = 0.5f;
                    break;

                case 4:
                    f = 0.7f;
                    break;
                default:
                    f = 0.9f;
                    break;
            }

            if (f != 0) {
                blurBackground = BlurFilter.blur(blurBackground, (int) (55 * f), true);
            }


            if (blurBackground != null && !blurBackground.isRecycled()) {
                // The blurred bitmap reaches the template through BitmapCache under the fixed key
                // backgroundBitmap, wrapped in a CachedBitmapRes that names that key; a later blur
                // choice writes over the same key.
                BitmapCache.put("backgroundBitmap", blurBackground);
                CachedBitmapRes backgroundRes = new CachedBitmapRes();
                backgroundRes.setCacheKey("backgroundBitmap");
                templateView.setBackgroundResource(backgroundRes);
                templateView.updateBackground();
                blurBackground.recycle();
            }
        }
    }

    /**
     * Returns a 100 x 100 thumbnail blurred with radius 11, or a plain tile in the main color when
     * the input is null or recycled or the blur gives back nothing usable; no path returns null.
     */
    private Bitmap createBlurIcon(Bitmap bitmap) {
        Bitmap blurIcon;
        if (bitmap != null && !bitmap.isRecycled()) {
            blurIcon = BitmapScaler.scale(bitmap, 100, 100);
            blurIcon = BlurFilter.blur(blurIcon, 11, true);
            if (blurIcon == null || blurIcon.isRecycled()) {
                blurIcon = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(blurIcon);
                canvas.drawColor(getResources().getColor(photoeditor.photo.collagemaker.collageframe.R.color.common_collage_main_color));
            }
        } else {
            blurIcon = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(blurIcon);
            canvas.drawColor(getResources().getColor(photoeditor.photo.collagemaker.collageframe.R.color.common_collage_main_color));
        }
        return blurIcon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a non-null Uri reaches the listener.
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            if (null != selectedImageUri) {
                listener.onImagePicked(selectedImageUri);
            }
        }
    }


    /**
     * Must be called before the bar closes, and before any choice made without a template, because
     * those paths call the listener directly.
     */
    public void setOnBackgroundBarViewListener(BackgroundBarListener l) {
        listener = l;
    }

    /**
     * Callbacks for choices made while no template is attached, for the gallery pick, and for the
     * close notice.
     */
    public interface BackgroundBarListener {
        /**
         * Receives the image chosen from a background image group.
         */
        public void onTemplateSelected(ImageRes templateResource);

        /**
         * Receives the chosen color, or -1 when the none button is tapped.
         */
        public void onColorSelected(int color);

        /**
         * Receives the Uri of a gallery image that came back with RESULT_OK.
         */
        public void onImagePicked(Uri uri);

        /**
         * Called at the end of close, after all icon bitmaps are released.
         */
        public void onClosed();
    }


}
