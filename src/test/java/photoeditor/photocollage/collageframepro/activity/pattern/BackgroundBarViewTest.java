/*
 * Robolectric tests for BackgroundBarView, hosted in a small activity, Host, that records every
 * listener callback in a field. With the "template" extra, the bar is bound to a TemplateView that
 * holds two striped photos, and the tests read the chosen background from that view. Without the
 * extra, the tests read the choice from Host's fields. Each test clicks a bar icon, often opens
 * its sub-panel and picks an item through choose, then checks the template background, the
 * listener fields, the icon bitmaps or the layout sizes.
 */
package photoeditor.photocollage.collageframepro.activity.pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.collageframe.stylesnappic.R;

import org.aurona.libcommoncollage.view.TemplateView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.smart.lib.bitmap.BitmapScaler;
import org.smart.lib.filter.image.blur.BlurFilter;
import org.smart.lib.resource.ImageRes;

@RunWith(RobolectricTestRunner.class)
public class BackgroundBarViewTest {
    /**
     * The bar's eight icons in order: none, colour, blur, the four image groups and add. The tests
     * check that every one is loaded on open and that every one is released on close.
     */
    private static final int[] ICONS = {R.id.img_background_none, R.id.img_background_color, R.id.img_background_blur,
            R.id.img_background_image1, R.id.img_background_image2, R.id.img_background_image3, R.id.img_background_image4, R.id.img_background_add};

    /** Hosts the bar as the README shows; with "template" its choices go to a TemplateView of two photos. */
    public static class Host extends Activity implements BackgroundBarView.BackgroundBarListener {
        BackgroundBarView bar;
        TemplateView template;
        ImageRes chosenImage;
        /**
         * Boxed, so null means the bar never reported a colour.
         */
        Integer chosenColor;
        /**
         * Stays null until an add pick comes back with RESULT_OK.
         */
        Uri pickedImage;
        boolean closed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            template = new TemplateView(this, null);
            // Red then blue; the blur panel offers these photos in the same order, so its item 1
            // is the blue one.
            template.imageBitmaps.add(stripes(Color.RED));
            template.imageBitmaps.add(stripes(Color.BLUE));
            // -1 is MATCH_PARENT; zero height with weight 1 lets the template take the height the
            // bar leaves free.
            layout.addView(template, new LinearLayout.LayoutParams(-1, 0, 1));
            bar = new BackgroundBarView(this, null);
            bar.setOnBackgroundBarViewListener(this);
            // The bar is bound to the template only when asked, so each test can check both ways a
            // choice is delivered.
            if (getIntent().getBooleanExtra("template", false)) {
                bar.setTemplateView(template);
            }
            layout.addView(bar);
            setContentView(layout);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The pick for add is started from this activity, so its result must be passed on for
            // the bar to call onImagePicked.
            bar.onActivityResult(requestCode, resultCode, data);
        }

        public void onTemplateSelected(ImageRes templateResource) {
            chosenImage = templateResource;
        }

        public void onColorSelected(int color) {
            chosenColor = color;
        }

        public void onImagePicked(Uri uri) {
            pickedImage = uri;
        }

        public void onClosed() {
            closed = true;
        }
    }

    private static Bitmap stripes(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The image has 100 × 80 = 8000 pixels. Every tenth one in row order is made white: i %
        // 100 is the column and i / 100 the row, which whitens columns 0, 10, …, 90 in all 80
        // rows. Without these stripes the photo would be one flat colour, and blurring could not
        // change it.
        for (int i = 0; i < 8000; i += 10) {
            bitmap.setPixel(i % 100, i / 100, Color.WHITE);
        }
        return bitmap;
    }

    private static Host host(boolean template) {
        return Robolectric.buildActivity(Host.class, new Intent().putExtra("template", template)).setup().get();
    }

    private static Bitmap bitmap(Object drawable) {
        // Accepts either an ImageView or a drawable. The drawable must be a BitmapDrawable, and
        // the result is null once the bitmap has been released.
        return ((BitmapDrawable) (drawable instanceof ImageView ? ((ImageView) drawable).getDrawable() : drawable)).getBitmap();
    }

    // Opens the sub-panel of the bar's button and clicks its choice.
    private static ViewGroup choose(Host host, int button, int choice) {
        // Clicking a bar button fills the shared panel with that button's choices before the item
        // is clicked.
        host.findViewById(button).performClick();
        ViewGroup items = host.findViewById(R.id.background_panel_items);
        items.getChildAt(choice).performClick();
        return items;
    }

    @Test
    public void opensWithItsIconsPanelHeightAndPagerWidth() {
        Host host = host(true);
        for (int icon : ICONS) {
            assertNotNull(bitmap(host.findViewById(icon)));
        }
        // The bar's root height and the pager's minimum width are checked under the default screen
        // qualifiers; the next test repeats the width check on a wider screen.
        assertEquals(96, host.findViewById(R.id.ly_root).getLayoutParams().height);
        assertEquals(420, host.findViewById(R.id.layout_pager).getMinimumWidth());
    }

    @Test
    @Config(qualifiers = "w480dp")
    public void pagerTakesThePagerWidthOnAWideScreen() {
        // With w480dp the pager's minimum width is 480 rather than the 420 seen by default.
        assertEquals(480, host(false).findViewById(R.id.layout_pager).getMinimumWidth());
    }

    @Test
    public void noneClearsTheTemplateOrReportsMinusOne() {
        Host host = host(true);
        choose(host, R.id.img_background_color, 2);
        host.findViewById(R.id.img_background_none).performClick();
        // A colour is applied first, so clearing has something to undo: none must remove the
        // template's background altogether.
        assertNull(host.template.getBackground());
        // The none icon's pixel at (30, 30) takes one value while none is selected and another
        // after a colour is chosen; the colour test checks the other value.
        assertEquals(0xFF009688, bitmap(host.findViewById(R.id.img_background_none)).getPixel(30, 30));
        host = host(false);
        host.findViewById(R.id.img_background_none).performClick();
        // With no template bound, none reports -1 as the colour.
        assertEquals(-1, (int) host.chosenColor);
    }

    @Test
    public void colourBecomesTheBackgroundOrGoesToTheListenerAndClosingBringsTheRowBack() {
        Host host = host(true);
        host.findViewById(R.id.img_background_none).performClick();
        choose(host, R.id.img_background_color, 2);
        // With a template bound, colour item 2 becomes a ColorDrawable background of exactly that
        // colour.
        assertEquals(0xFFE53935, ((ColorDrawable) host.template.getBackground()).getColor());
        assertEquals(0xFF9E9E9E, bitmap(host.findViewById(R.id.img_background_none)).getPixel(30, 30));
        // While a sub-panel is open, the row of function icons is INVISIBLE, so it still keeps its
        // layout space.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.function_area).getVisibility());
        host.findViewById(R.id.background_panel_close).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.function_area).getVisibility());
        // Closing the panel shows the row again and removes every view from ly_background_sub.
        assertEquals(0, ((ViewGroup) host.findViewById(R.id.ly_background_sub)).getChildCount());
        host = host(false);
        choose(host, R.id.img_background_color, 2);
        assertEquals(0xFFE53935, (int) host.chosenColor);
    }

    @Test
    public void eachImageGroupShowsItsImages() {
        int[] buttons = {R.id.img_background_image1, R.id.img_background_image2, R.id.img_background_image3, R.id.img_background_image4};
        int[] firstColors = {0xFFB39DDB, 0xFF80CBC4, 0xFFFFCC80, 0xFFF48FB1};
        for (int group = 0; group < 4; group++) {
            Host host = host(true);
            // Each group's panel holds two images; with a template, item 0 becomes the background,
            // whose corner pixel is the group's entry in firstColors.
            assertEquals(2, choose(host, buttons[group], 0).getChildCount());
            assertEquals(firstColors[group], bitmap(host.template.getBackground()).getPixel(0, 0));
            host = host(false);
            choose(host, buttons[group], 1);
            // Without a template, item 1 reports its asset name. For example, group index 2 gives
            // "common_bg/bg3/bg_2.png".
            assertEquals("common_bg/bg" + (group + 1) + "/bg_2.png", host.chosenImage.getImageFileName());
        }
    }

    @Test
    public void blurMakesTheChosenPhotoBlurredAtTheLevelsRadiusTheBackground() {
        Host host = host(true);
        // The blur icon previews the first photo, red. Pixel (2, 2) lies between the white
        // columns, and the tolerance bounds the packed colour difference.
        assertEquals(Color.RED, bitmap(host.findViewById(R.id.img_background_blur)).getPixel(2, 2), 0x505050);
        // Levels one to five map to radii five apart by 11 each; for example, level 3 sets
        // progress 2 and expects radius 27.
        int[] radiusOfLevel = {5, 16, 27, 38, 49};
        for (int level = 1; level <= 5; level++) {
            host.findViewById(R.id.img_background_blur).performClick();
            ((SeekBar) host.findViewById(R.id.background_blur_level)).setProgress(level - 1);
            ViewGroup items = host.findViewById(R.id.background_panel_items);
            // The blur panel has one item per template photo; clicking item 1 applies the blue
            // photo.
            assertEquals(2, items.getChildCount());
            items.getChildAt(1).performClick();
            Bitmap expected = BlurFilter.blur(BitmapScaler.scale(stripes(Color.BLUE), 200, 200), radiusOfLevel[level - 1], true);
            // The background must equal, pixel for pixel, the blue photo scaled to 200 by 200 and
            // blurred at the level's radius.
            assertTrue(expected.sameAs(bitmap(host.template.getBackground())));
            // The expected image must differ from the unblurred scaled photo, so the check above
            // cannot pass without a real blur.
            assertFalse(expected.sameAs(BitmapScaler.scale(stripes(Color.BLUE), 200, 200)));
        }
        host = host(false);
        host.template.imageBitmaps.clear();
        // Rebinding a template that holds no photos gives the blur icon a plain fill instead of a
        // photo preview.
        host.bar.setTemplateView(host.template);
        assertEquals(0xFF3F51B5, bitmap(host.findViewById(R.id.img_background_blur)).getPixel(2, 2), 0x040404);
    }

    @Test
    public void addPicksAnImageForTheListener() {
        Host host = host(false);
        host.findViewById(R.id.img_background_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        // The pick uses ACTION_PICK with request code 256, joined into one string so one assert
        // covers both.
        assertEquals(Intent.ACTION_PICK + 256, pick.intent.getAction() + pick.requestCode);
        // A cancelled pick with no data must leave pickedImage null.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(host.pickedImage);
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, host.pickedImage);
    }

    @Test
    public void closeReleasesTheIconsAndReports() {
        Host host = host(true);
        // Child 1 of the bar is its close control; closing releases all eight icon bitmaps and
        // calls onClosed.
        host.bar.getChildAt(1).performClick();
        for (int icon : ICONS) {
            assertNull(bitmap(host.findViewById(icon)));
        }
        assertTrue(host.closed);
    }
}
