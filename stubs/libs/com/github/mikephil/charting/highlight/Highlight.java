// Stand-in for MPAndroidChart's Highlight (the library is served by no registry the build uses):
// the selected point of a chart.
package com.github.mikephil.charting.highlight;

/**
 * Lacks the library's data set index.
 */
public class Highlight {

    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
