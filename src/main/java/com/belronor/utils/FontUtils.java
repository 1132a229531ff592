/*
 * Loads a font from the assets and writes it into a static Typeface field chosen by name, so
 * anything that later reads that field gets the loaded font.
 */
package com.belronor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's default faces (e.g. MONOSPACE) app-wide with a font from assets,
 * so themes naming that face use the font.
 */
public class FontUtils {

    private static final String TAG = "FontUtils";

    public static void applyFont(Context context, String typefaceField, String assetPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            Field field = Typeface.class.getDeclaredField(typefaceField);
            field.setAccessible(true);
            // The null target sets the static field. Views built before this call keep the face
            // they already took. Any failure is logged and the default face stays.
            field.set(null, typeface);
        } catch (Exception e) {
            Log.e(TAG, "Could not set font " + assetPath + " as " + typefaceField, e);
        }
    }
}
