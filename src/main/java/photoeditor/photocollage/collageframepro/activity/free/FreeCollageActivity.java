/*
 * Runs the free-form collage editor screen on top of TemplateFreeCollageActivity, which calls
 * onBitmapReady with the finished image. onCreate gives the library its context before the base
 * setup runs, finds the loading view, gift animation and banner container, records a launch from
 * home and registers the screen with the app. A ready bitmap is saved as a JPEG under the app's
 * pictures folder, then the share screen opens with the saved path, or a failure message is shown.
 * A back press first dismisses a visible loading view.
 */
package photoeditor.photocollage.collageframepro.activity.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.collageframe.libfreecollage.Application.CollageMakerPhotoArtApplication;
import com.collageframe.libfreecollage.activity.TemplateFreeCollageActivity;
import com.umeng.analytics.MobclickAgent;

import org.smart.lib.bitmap.output.save.BitmapSaver;
import org.smart.lib.bitmap.output.save.SaveDir;
import org.smart.lib.bitmap.output.save.SaveDoneListener;

import photoeditor.photo.collagemaker.collageframe.R;
import photoeditor.photocollage.collageframepro.AppUtils;
import photoeditor.photocollage.collageframepro.activity.MaterialLibraryActivitySub;
import photoeditor.photocollage.collageframepro.activity.ShareActivity;
import photoeditor.photocollage.collageframepro.ad.manager.AdManager;
import photoeditor.photocollage.collageframepro.application.CollageFrameApplication;
import photoeditor.photocollage.collageframepro.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class FreeCollageActivity extends TemplateFreeCollageActivity {

    private TriggerLoadView loadingView;

    private GifImageView giftAnimView;

    private FrameLayout bannerAdContainer;

    private boolean enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate so the context is already set when the base class builds
        // the screen.
        CollageMakerPhotoArtApplication.setContext(CollageFrameApplication.context);
        super.onCreate(savedInstanceState);
        if (AdManager.getInstance().isAdReady(this, "trigger_ad")) {
        }
        initViews();
        String from = getIntent().getStringExtra("from");
        // Only an exact "home" extra sets the flag; a missing extra is null, which
        // TextUtils.equals treats as not equal.
        if (TextUtils.equals(from, "home")) {
            setFromHome(true);
        }
        CollageFrameApplication application = (CollageFrameApplication) getApplication();
        if (application != null) {
            application.registerActivity(this);
        }
    }

    private void initViews() {
        loadingView = findViewById(R.id.trigger_loading);
        // This view and the banner container use another package's resource class, unlike the
        // loading view.
        giftAnimView = findViewById(com.collageframe.stylesnappic.R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.ad_home_gif);
        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bannerAdContainer = findViewById(com.collageframe.stylesnappic.R.id.ly_banner_ad_container);
    }

    @Override
    protected void initApplication() {
        // The cast throws ClassCastException if the app object is not a CollageFrameApplication.
        AppUtils.setupActivity(this, (CollageFrameApplication) getApplication());
    }

    @Override
    public void onBitmapReady(final Bitmap result) {
        saveAndShare(result);
    }

    // Saves the collage as JPEG and opens the share screen on success.
    private void saveAndShare(final Bitmap result) {
        // Without a window or decor view, nothing is saved and neither save callback runs.
        if (getWindow() == null || getWindow().getDecorView() == null) return;
        BitmapSaver.save(getWindow().getContext(), result,
                SaveDir.PICTURESAPPDIR,
                getResources().getString(org.smart.instafilter.R.string.app_name),
                Bitmap.CompressFormat.JPEG,
                new SaveDoneListener() {

                    @Override
                    public void onSaveDone(String resultPath, Uri resultUri) {
                        // Both callbacks clear the processing state before their outcome.
                        hideProcessing();
                        Intent intent = new Intent(FreeCollageActivity.this, ShareActivity.class);
                        // The file path, not the Uri, travels under the "share_uri" key.
                        intent.putExtra("share_uri", resultPath);
                        startActivity(intent);
                    }

                    @Override
                    public void onSavingException(Exception exp) {
                        hideProcessing();
                        AppUtils.showMessage(getWindow().getDecorView(),
                                com.collageframe.stylesnappic.R.string.photoSaveFail, -1);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the onPause call so the analytics session covers only the visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void handleSaveStep() {
        // This and the following handlers only delegate, so editing steps behave as in the base
        // class.
        super.handleSaveStep();
    }

    @Override
    protected void handleUndo() {
        super.handleUndo();
    }

    @Override
    protected void handleReset() {
        super.handleReset();
    }

    @Override
    protected void handleRedo() {
        super.handleRedo();
    }

    @Override
    protected void handleExport() {
        super.handleExport();

    }

    @NonNull
    @Override
    protected Class getLibraryActivityClass() {
        // Tells the base class which screen to open for the material library.
        return MaterialLibraryActivitySub.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // A visible loading view is closed first instead of handling back normally.
    @Override
    protected boolean handleBackPress() {
        // Returning true marks the press as consumed, so closing the loading view never also
        // leaves the screen.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.dismiss();
            return true;
        } else {
            return super.handleBackPress();
        }
    }


}
