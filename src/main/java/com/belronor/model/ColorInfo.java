/*
 * Holds a colour entry that Gson fills from the JSON keys Color, ColorName, MaxLimit, RGBColor and
 * WCardColorId, and carries it between components as a Parcelable made of five strings. Every
 * field, MaxLimit included, is kept as text.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorInfo implements Parcelable {

    public static final Creator<ColorInfo> CREATOR = new Creator<ColorInfo>() {
        @Override
        public ColorInfo createFromParcel(Parcel in) {
            return new ColorInfo(in);
        }

        @Override
        public ColorInfo[] newArray(int size) {
            return new ColorInfo[size];
        }
    };
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("ColorName")
    private String colorName;
    @Expose
    @SerializedName("MaxLimit")
    private String maxLimit;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;
    @Expose
    @SerializedName("WCardColorId")
    private String wCardColorId;

    /**
     * Reads the five strings in writeToParcel's order; MaxLimit stays a string, so any numeric use
     * must parse it.
     */
    protected ColorInfo(Parcel in) {
        color = in.readString();
        colorName = in.readString();
        maxLimit = in.readString();
        rgbColor = in.readString();
        wCardColorId = in.readString();
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public String getWCardColorId() {
        return wCardColorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * wCardColorId is the only field that can change after parsing, and writeToParcel carries the
     * new value.
     */
    public void setWCardColorId(String id) {
        wCardColorId = id;
    }

    /**
     * rgbColor has no getter but is still written fourth, which keeps the five-string layout the
     * parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(maxLimit);
        dest.writeString(rgbColor);
        dest.writeString(wCardColorId);
    }
}
