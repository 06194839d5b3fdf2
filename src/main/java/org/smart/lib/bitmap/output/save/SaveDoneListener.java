/*
 * Receives BitmapSaver's result: either the written file or the failure.
 */
package org.smart.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {

    void onSaveDone(String resultPath, Uri resultUri);

    void onSavingException(Exception exp);
}
