/*
 * Robolectric tests that drive the free-collage editor from outside, through clicks, touches and
 * back presses. They cover opening from the home screen, back handling, drag undo and redo, saving
 * and sharing, a failed save, and the materials screen with its analytics sessions. The shadows
 * record each started activity instead of running it. The started helper checks the recorded
 * intent's class and then builds that screen from the intent, so each step of the flow can be
 * inspected in turn.
 */
package photoeditor.photocollage.collageframepro.activity.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.collageframe.libfreecollage.Application.CollageMakerPhotoArtApplication;
import com.collageframe.libfreecollage.view.FreeCollageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import photoeditor.photo.collagemaker.collageframe.R;
import photoeditor.photocollage.collageframepro.activity.HomeActivity;
import photoeditor.photocollage.collageframepro.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class FreeCollageActivityTest {
    /**
     * This is the folder the editor is expected to save into. The failed-save test puts a plain
     * file at this path so that no folder can be made there.
     */
    private final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Collage");

    private static Uri photo(int color) throws Exception {
        // Each photo is a 100 by 80 bitmap filled with one colour; PNG keeps the colour exact, so
        // pixel checks on saved output compare against a known value.
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return Uri.fromFile(file);
    }

    private static ActivityController<FreeCollageActivity> open(String from) throws Exception {
        // The editor receives two photos through EXTRA_STREAM, red first and blue second, as file
        // Uris.
        Intent intent = new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(photo(Color.RED), photo(Color.BLUE))));
        // setup runs create, start and resume, so the editor is fully shown before a test touches
        // it.
        return Robolectric.buildActivity(FreeCollageActivity.class, intent.putExtra("from", from)).setup();
    }

    private static Activity started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // recorded start and returns null once there are none left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is actually built only so its views can be checked and clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View content(Activity activity, int child) {
        // The first child of the content frame is the layout passed to setContentView, so child
        // picks a direct child of that layout, such as the picture at 0 or the share button at 1
        // on the share screen.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(child);
    }

    @Test
    public void launcherOpensTheEditorWithThePickedPhotos() throws Exception {
        // The package's launch intent resolves to HomeActivity, so this starts where a user would.
        Activity home = Robolectric.buildActivity(HomeActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("photoeditor.photo.collagemaker.collageframe")).setup().get();
        ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The picker is recorded as started for a result; it is never run.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // Action, type and the multiple-selection flag are joined into one string so a single
        // assert checks all three; the flag appears as true or false.
        assertEquals(Intent.ACTION_GET_CONTENT + "image/*true", pick.getAction() + pick.getType() + pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        // A multi-select result arrives as ClipData with one item per photo, red then blue, as a
        // gallery would return it.
        result.setClipData(ClipData.newRawUri("", photo(Color.RED)));
        result.getClipData().addItem(new ClipData.Item(photo(Color.BLUE)));
        // Delivers the picked photos to the home screen's onActivityResult, which should then
        // start the editor.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);

        Activity editor = started(home, FreeCollageActivity.class);
        assertEquals("home", editor.getIntent().getStringExtra("from"));
        assertSame(RuntimeEnvironment.getApplication(), CollageMakerPhotoArtApplication.getContext());
        assertEquals(View.GONE, editor.findViewById(R.id.trigger_loading).getVisibility());
        assertNotNull(((ImageView) editor.findViewById(R.id.image_gift_anim)).getDrawable());
        assertNotNull(editor.findViewById(R.id.ly_banner_ad_container));
        // The editor's initial positions come out as {0, 0, 40, 40}; the drag test moves only the
        // first two values.
        assertArrayEquals(new float[]{0, 0, 40, 40}, ((FreeCollageView) editor.findViewById(R.id.free_collage_view)).getPositions(), 0);
    }

    @Test
    public void backDismissesTheLoadingViewElseOpensTheLaunchScreenUnlessFromHome() throws Exception {
        // Back is tested first with the loading view forced visible.
        FreeCollageActivity activity = open("home").get();
        activity.findViewById(R.id.trigger_loading).setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.trigger_loading).getVisibility());
        // While the loading view is visible, back only hides it and the editor keeps running.
        assertFalse(activity.isFinishing());
        // Only the exact string "home" counts as coming from home; "Home" differs in case and null
        // is absent, so both must open the launch screen.
        for (String from : new String[]{"home", "Home", null}) {
            activity = open(from).get();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            // The first argument is only the failure message. The assertion is that no activity is
            // started exactly when from equals "home".
            assertEquals(from, "home".equals(from), shadowOf(activity).peekNextStartedActivity() == null);
        }
        // After the loop, activity is the one opened with a null from, so its recorded start must
        // be HomeActivity.
        started(activity, HomeActivity.class);
    }

    @Test
    public void dragsAreStepsThatUndoRedoAndResetWalk() throws Exception {
        FreeCollageActivity activity = open("home").get();
        FreeCollageView collage = activity.findViewById(R.id.free_collage_view);
        float[] first = {0, 0, 40, 40};
        float[] moved = {50, 20, 40, 40};
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at (10, 10), then move and up at (60, 30), drags the first photo by 60 - 10 =
            // 50 across and 30 - 10 = 20 down, which gives moved = {50, 20, 40, 40}.
            collage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 60, action == MotionEvent.ACTION_DOWN ? 10 : 30, 0));
        }
        assertArrayEquals(moved, collage.getPositions(), 0);
        int[] buttons = {R.id.btn_undo, R.id.btn_undo, R.id.btn_redo, R.id.btn_redo, R.id.btn_reset, R.id.btn_undo};
        // The second undo changes nothing, since only one drag was recorded. The second redo
        // likewise has nothing left to redo. Reset returns to first, and the final undo restores
        // moved, so reset counts as a step that undo can reverse.
        float[][] after = {first, first, moved, moved, first, moved};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertArrayEquals(after[i], collage.getPositions(), 0);
        }
    }

    @Test
    public void saveWritesAJpegThatTheShareScreenShowsAndSends() throws Exception {
        FreeCollageActivity activity = open("home").get();
        activity.findViewById(R.id.btn_save).performClick();
        // The processing view must be hidden again once the save has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.processing).getVisibility());
        Activity share = started(activity, ShareActivity.class);
        File file = new File(share.getIntent().getStringExtra("share_uri"));
        // The share screen receives a path inside the Photo Collage folder under Pictures.
        assertEquals(pictures, file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The ints are widened to doubles, so the 0x030303 tolerance bounds the difference of the
        // whole packed colour. This allows for JPEG loss around the red first photo at (5, 5).
        assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath(), options).getPixel(5, 5), 0x030303);
        // The Options passed to decodeFile are filled with the decoded format, which shows the
        // file is a real JPEG and not a PNG with a .jpg name.
        assertEquals("image/jpeg", options.outMimeType);

        assertNotNull(((ImageView) content(share, 0)).getDrawable());
        content(share, 1).performClick();
        // The recorded start is the chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + "image/jpeg", send.getAction() + send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedSaveShowsTheMessageAndNoShareScreen() throws Exception {
        pictures.getParentFile().mkdirs();
        // A plain file now occupies the folder's path, so the save cannot write into it.
        pictures.createNewFile();
        FreeCollageActivity activity = open("home").get();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.processing).getVisibility());
        assertEquals(activity.getString(R.string.photoSaveFail), ShadowToast.getTextOfLatestToast());
        // On failure, no share screen may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void materialsShowTheFourGroupsAndAnalyticsSessionsPair() throws Exception {
        ActivityController<FreeCollageActivity> controller = open("home");
        controller.get().findViewById(R.id.btn_materials).performClick();
        // The fully qualified name is used because this test's package differs from the
        // activity's.
        Activity materials = started(controller.get(), photoeditor.photocollage.collageframepro.activity.MaterialLibraryActivitySub.class);
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) ((ViewGroup) content(materials, i)).getChildAt(0)).getDrawable());
        }
        // Row 0's parent is the list itself, so this shows there are exactly four rows, one per
        // group.
        assertEquals(4, ((ViewGroup) content(materials, 0).getParent()).getChildCount());

        // Pausing the editor's controller fires its analytics pause, which ends the session that
        // setup's resume began.
        controller.pause();
        String sessions = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // Each analytics log message starts with its session kind before a colon. Each kind is
            // collected with a trailing comma, so one start followed by one end gives "session
            // start,session end,".
            sessions += item.msg.split(":")[0] + ",";
        }
        assertEquals("session start,session end,", sessions);
    }
}
