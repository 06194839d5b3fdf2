package org.smart.lib.bitmap.output.save;

import android.os.Environment;

import java.io.File;

/** Where BitmapSaver puts its folder. */
public enum SaveDir {
    /** The public pictures folder. */
    PICTURESAPPDIR;

    public File getDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }
}
