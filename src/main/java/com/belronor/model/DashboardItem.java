/*
 * Adds a count to OptionItem. The two-argument constructor chains to the three-argument one with a
 * count of 0.
 */
package com.belronor.model;

/**
 * A dashboard tile: an option with an icon and title, and a badge count.
 */
public class DashboardItem extends OptionItem {

    private int count;

    public DashboardItem(int iconRes, String title) {
        this(iconRes, title, 0);
    }

    public DashboardItem(int iconRes, String title, int count) {
        // Passes "" as OptionItem's third argument.
        super(iconRes, title, "");
        this.count = count;
    }

    public String getTitle() {
        return getName();
    }

    public int getCount() {
        return count;
    }
}
