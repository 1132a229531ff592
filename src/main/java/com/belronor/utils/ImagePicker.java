/*
 * Builds one chooser intent for the gallery, plus the camera when a camera app exists.
 * getBitmapFromResult then reads the activity result that either source can return.
 */
package com.belronor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks one image: from the gallery or as a camera snapshot.
 */
public class ImagePicker {

    /** A chooser offering the gallery and the camera. */
    public static Intent createPickIntent(Context context) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, "Select image");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Skipped when no app handles image capture, so the chooser never offers an entry that
        // nothing can open.
        if (camera.resolveActivity(context.getPackageManager()) != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        return chooser;
    }

    /** The picked image: the camera's snapshot or the chosen gallery image; null if none. */
    public static Bitmap getBitmapFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        // Checked first, because a capture intent sent without an output uri returns a small
        // thumbnail bitmap in the "data" extra rather than a uri.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) data.getExtras().get("data");
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for content that is not a decodable image. A missing file
            // throws FileNotFoundException, which is an IOException, and also gives null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
