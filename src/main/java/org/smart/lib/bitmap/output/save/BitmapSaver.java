package org.smart.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapSaver {

    /**
     * Writes the bitmap into a new file of the folder named folderName inside dir, and reports on
     * the caller's thread: the written file, or the exception that stopped it.
     */
    public static void save(Context context, Bitmap bitmap, SaveDir dir, String folderName,
                            Bitmap.CompressFormat format, SaveDoneListener listener) {
        File file;
        try {
            File folder = new File(dir.getDirectory(), folderName);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make " + folder);
            }
            file = File.createTempFile("collage_", format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png", folder);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(format, 100, out)) {
                    throw new IOException("Cannot write " + file);
                }
            }
        } catch (Exception e) {
            listener.onSavingException(e);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        listener.onSaveDone(file.getPath(), Uri.fromFile(file));
    }
}
