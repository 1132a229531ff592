/*
 * Compresses a bitmap to JPEG at quality 90 and writes it as name.jpg in external or internal app
 * storage, returning the file's absolute path.
 */
package com.belronor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a jpg file in the app's own storage.
 */
public class ImageSaver {

    public ImageSaver() {
    }

    /**
     * Saves the bitmap as name.jpg, in the app's external files folder when external is true
     * (and mounted), else in its internal files folder. Returns the file's path, null on failure.
     */
    public String saveImage(Context context, String name, Bitmap bitmap, boolean external) {
        File dir = external ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // An existing file of the same name is overwritten, because FileOutputStream truncates it.
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
