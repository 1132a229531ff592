/*
 * Values are set once in the constructor and only read afterwards.
 */
package com.belronor.model;

import android.graphics.drawable.Drawable;

/**
 * An option row: icon (tinted with color "#rrggbb" when given) and HTML name.
 */
public class OptionItem {

    private int iconRes;
    private String name;
    private String color;
    /**
     * Nothing in the class assigns drawable, so it keeps its default of null.
     */
    private Drawable drawable;

    public OptionItem(int iconRes, String name, String color) {
        this.iconRes = iconRes;
        this.name = name;
        this.color = color;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
