/*
 * Sets its message once, in the constructor. Every named dismiss variant goes through
 * dismiss(Context).
 */
package com.belronor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Please wait..." dialog shown while a request runs. The dismiss methods that take the
 * screen's Context close it only while it shows and the screen is not destroyed, so a late
 * response does not touch a window that is gone.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public void dismiss(Context context) {
        if (!isShowing()) {
            return;
        }
        // isDestroyed is checked only for Activity contexts. For any other Context, only the
        // isShowing check guards the dismiss.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // This is ProgressDialog's own dismiss with no arguments, the overload that has none of
        // these guards.
        dismiss();
    }

    public void dismissDialog(Context context) {
        dismiss(context);
    }

    public void safeDismiss(Context context) {
        dismiss(context);
    }

    public void dismissSafely(Context context) {
        dismiss(context);
    }

    public void dismissFor(Context context) {
        dismiss(context);
    }

    public void hide(Context context) {
        dismiss(context);
    }

    public void close(Context context) {
        dismiss(context);
    }
}
