package com.collageframe.libfreecollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.collageframe.libfreecollage.Application.CollageMakerPhotoArtApplication;
import com.collageframe.libfreecollage.view.FreeCollageView;
import com.collageframe.stylesnappic.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.smart.lib.bitmap.BitmapScaler;

/**
 * The free collage editor: shows the photos of the intent's EXTRA_STREAM, keeps each move as a
 * step for undo, redo and reset, and renders the collage for the subclass to save.
 */
public abstract class TemplateFreeCollageActivity extends Activity {
    // Longest side of a photo in the collage.
    private static final int PHOTO_SIZE = 480;

    private FreeCollageView collageView;
    private View processing;
    private boolean fromHome;
    // The photos' positions after each step; the first is how they first were.
    private final List<float[]> steps = new ArrayList<>();
    private int step = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_free_collage);
        initApplication();
        processing = findViewById(R.id.processing);
        collageView = findViewById(R.id.free_collage_view);
        collageView.setPhotos(loadPhotos());
        collageView.setOnStepListener(new Runnable() {
            @Override
            public void run() {
                handleSaveStep();
            }
        });
        handleSaveStep();
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_undo) {
                    handleUndo();
                } else if (id == R.id.btn_redo) {
                    handleRedo();
                } else if (id == R.id.btn_reset) {
                    handleReset();
                } else if (id == R.id.btn_materials) {
                    startActivity(new Intent(TemplateFreeCollageActivity.this, getLibraryActivityClass()));
                } else {
                    handleExport();
                }
            }
        };
        for (int id : new int[]{R.id.btn_undo, R.id.btn_redo, R.id.btn_reset, R.id.btn_materials, R.id.btn_save}) {
            findViewById(id).setOnClickListener(buttons);
        }
    }

    // Reads the photos through the library's context; a photo that can't be read is left out.
    private List<Bitmap> loadPhotos() {
        List<Bitmap> photos = new ArrayList<>();
        List<Uri> uris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        for (Uri uri : uris == null ? new ArrayList<Uri>() : uris) {
            try (InputStream in = CollageMakerPhotoArtApplication.getContext().getContentResolver().openInputStream(uri)) {
                Bitmap photo = BitmapFactory.decodeStream(in);
                if (photo != null) {
                    float scale = Math.min(1f, (float) PHOTO_SIZE / Math.max(photo.getWidth(), photo.getHeight()));
                    photos.add(BitmapScaler.scale(photo, Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale)));
                }
            } catch (IOException e) {
                // Left out.
            }
        }
        return photos;
    }

    protected abstract void initApplication();

    public abstract void onBitmapReady(Bitmap result);

    protected abstract Class getLibraryActivityClass();

    /** Opened from the home screen, back just closes the editor; else it opens the launch screen first. */
    protected void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    /** Records the photos' positions as a step; steps that were undone are dropped. */
    protected void handleSaveStep() {
        while (steps.size() > step + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(collageView.getPositions());
        step++;
    }

    protected void handleUndo() {
        if (step > 0) {
            collageView.setPositions(steps.get(--step));
        }
    }

    protected void handleRedo() {
        if (step < steps.size() - 1) {
            collageView.setPositions(steps.get(++step));
        }
    }

    /** Puts the photos back where they first were, as a step of its own. */
    protected void handleReset() {
        collageView.setPositions(steps.get(0));
        handleSaveStep();
    }

    protected void handleExport() {
        processing.setVisibility(View.VISIBLE);
        Bitmap result = Bitmap.createBitmap(collageView.getWidth(), collageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        collageView.draw(canvas);
        onBitmapReady(result);
    }

    protected void hideProcessing() {
        processing.setVisibility(View.GONE);
    }

    /** True when back was consumed and the editor stays. */
    protected boolean handleBackPress() {
        if (!fromHome) {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }
}
