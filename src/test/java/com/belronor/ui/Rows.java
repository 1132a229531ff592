/*
 * Finds rows in lists under Robolectric, where a RecyclerView may have no child views until it is
 * measured and laid out. withText forces a layout, then searches each bound row's view tree depth
 * first for a TextView with exactly the given text. pickMenuItem opens a row's popup menu, clicks
 * an item by position and returns the Intent that click started.
 */
package com.belronor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.R;

import org.robolectric.RuntimeEnvironment;

/** Test helper: lays a list out and finds the row that shows a text. */
final class Rows {

    private Rows() {
    }

    /**
     * Exact specs make the list 1080 by 4000 pixels whatever its parent is, so small lists bind
     * all their rows. Rows beyond that height are never created and so can never be found.
     */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The laid-out row of the list holding a TextView with exactly this text, or null. */
    static View withText(RecyclerView list, String text) {
        layout(list);
        // Only the currently bound children are searched, so the first match in layout order is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // contentEquals compares characters whatever the CharSequence type, so spanned text still
        // matches, but a substring or a text with extra characters does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row's dot, picks the item at this position of its popup menu and returns the screen started. */
    static Intent pickMenuItem(Activity activity, View row, int position) {
        row.findViewById(R.id.btn_dot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView. Any other shape throws ClassCastException.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // The position doubles as the id and no item view is passed, so the list's item click
        // listener receives only the position.
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
