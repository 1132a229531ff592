/*
 * Prints the app's first screen as Android would start it: it starts SchoolServer, reads the
 * launcher intent that the manifest declares, builds that activity with the intent under
 * Robolectric and walks its visible view tree. The server is stopped in finally, so a failed start
 * still releases it.
 */
package com.belronor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn test -Dtest=StartApp; not part of the suite): the school server
 * stand-in, then under Robolectric the manifest's application and its launcher activity, started as
 * Android starts them; prints what the first screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn standIn = StandIn.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher class comes from the package manager rather than being named, so the
            // printout follows whatever the manifest declares.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("School server stand-in at " + standIn.server.getBaseUrl());
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Launcher: " + launcher.getComponent().getClassName());
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            // Idling lets work posted to the main thread settle before the tree is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("First screen (" + activity.getClass().getSimpleName() + "):");
            print(activity.getWindow().getDecorView(), "  ");
        } finally {
            standIn.stop();
        }
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, because the return also skips its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            // An empty EditText prints its hint in brackets: an empty field with the hint Username
            // prints as [Username]. Other text views print their text.
            String shown = view instanceof EditText && text.getText().length() == 0 ? "[" + text.getHint() + "]" : text.getText().toString();
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list, not a nested tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
