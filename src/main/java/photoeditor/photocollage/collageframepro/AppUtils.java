package photoeditor.photocollage.collageframepro;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.collageframe.libfreecollage.Application.CollageMakerPhotoArtApplication;

import photoeditor.photocollage.collageframepro.application.CollageFrameApplication;

public class AppUtils {

    /** Sets up the collage library for this app before a library screen uses it. */
    public static void setupActivity(Activity activity, CollageFrameApplication application) {
        CollageMakerPhotoArtApplication.setContext(application);
    }

    /** Shows the string briefly; any duration but Toast.LENGTH_LONG is short. */
    public static void showMessage(View view, int resId, int duration) {
        Toast.makeText(view.getContext(), resId, duration).show();
    }
}
