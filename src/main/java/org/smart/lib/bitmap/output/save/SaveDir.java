package org.smart.lib.bitmap.output.save;

import android.os.Environment;

import java.io.File;

/** Where BitmapSaver puts its folder. */
public enum SaveDir {
    /** The public pictures folder. */
    PICTURESAPPDIR(Environment.DIRECTORY_PICTURES);

    private final String type;

    SaveDir(String type) {
        this.type = type;
    }

    public File getDirectory() {
        return Environment.getExternalStoragePublicDirectory(type);
    }
}
