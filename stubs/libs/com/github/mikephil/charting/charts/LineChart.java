// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which no registry serves:
// a plain view the app's layouts can hold (the app only binds it and hides it).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike the library's ViewGroup chart.
 */
public class LineChart extends View {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
