// Stand-in for MPAndroidChart's HorizontalBarChart (the library is served by no registry the build uses).
// Only what the app's code names: a view that can be laid out and bound by id.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A data-less View; the library's chart is a ViewGroup.
 */
public class HorizontalBarChart extends View {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
