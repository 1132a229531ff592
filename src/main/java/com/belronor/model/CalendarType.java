/*
 * Calendar category with an id, two colour strings and a title, mapped from JSON keys by Gson and
 * carried between components as a Parcelable. The fields are written and read in the same order:
 * calendarTypeId, hexColor, rgbColor, title. hexColor and rgbColor travel through the parcel but
 * have no getters.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarType implements Parcelable {

    public static final Creator<CalendarType> CREATOR = new Creator<CalendarType>() {

        @Override
        public CalendarType createFromParcel(Parcel in) {
            return new CalendarType(in);
        }

        @Override
        public CalendarType[] newArray(int size) {
            return new CalendarType[size];
        }
    };

    @Expose
    @SerializedName("CalendarTypeId")
    private int calendarTypeId;

    @Expose
    @SerializedName("HexColor")
    private String hexColor;

    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;

    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * The only constructor reads a Parcel, so code outside this package gets instances through
     * CREATOR.
     */
    protected CalendarType(Parcel in) {

        calendarTypeId = in.readInt();
        hexColor = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public int getCalendarTypeId() { return calendarTypeId; }


    public String getTitle() { return title; }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must stay in step with the read order in the Parcel constructor.
        dest.writeInt(calendarTypeId);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
        dest.writeString(title);
    }

}
