// Stand-in for the Umeng analytics SDK, which no registry here serves: it only logs the sessions
// that the app opens and closes, and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "session start: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session end: " + context.getClass().getName());
    }
}
