/*
 * Holds a category id with its name and two colour strings, read from JSON by Gson and passed
 * between components as a Parcelable. The public constructor sets only id and name, so color and
 * rgbColor stay null until Gson or a parcel fills them. writeToParcel and the Parcel constructor
 * agree on the order id, color, name, rgbColor. That order differs from the field declaration
 * order, so edits must keep the two methods in step with each other rather than follow the fields.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorCategory implements Parcelable {
    public static final Creator<ColorCategory> CREATOR = new Creator<ColorCategory>() {
        @Override
        public ColorCategory createFromParcel(Parcel in) {
            return new ColorCategory(in);
        }

        @Override
        public ColorCategory[] newArray(int size) {
            return new ColorCategory[size];
        }
    };
    @SerializedName("CategoryId")
    @Expose
    private int categoryId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("RGBColor")
    @Expose
    private String rgbColor;

    public ColorCategory(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    protected ColorCategory(Parcel in) {
        categoryId = in.readInt();
        color = in.readString();
        name = in.readString();
        rgbColor = in.readString();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(color);
        dest.writeString(name);
        dest.writeString(rgbColor);
    }
}
