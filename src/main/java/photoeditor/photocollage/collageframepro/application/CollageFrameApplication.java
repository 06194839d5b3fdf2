package photoeditor.photocollage.collageframepro.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CollageFrameApplication extends Application {
    public static Context context;

    // The screens that are open; a closed one drops out once it is collected.
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }
}
