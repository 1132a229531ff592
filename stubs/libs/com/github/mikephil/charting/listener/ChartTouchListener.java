// Stand-in for MPAndroidChart's ChartTouchListener (the library is served by no registry the
// build uses): only the gesture kinds that the gesture listener reports.
package com.github.mikephil.charting.listener;

/**
 * Not a touch listener, unlike the library's.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
