/*
 * Holiday entry with its calendar type, colour strings, start date, end value and title, mapped
 * from JSON by Gson and passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the eight fields in declaration order. Dates stay as strings, and nothing
 * here parses or compares them.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday implements Parcelable {

    public static final Creator<Holiday> CREATOR = new Creator<Holiday>() {

        @Override
        public Holiday createFromParcel(Parcel in) {
            return new Holiday(in);
        }

        @Override
        public Holiday[] newArray(int size) {
            return new Holiday[size];
        }
    };

    /**
     * calendarType, calendarTypeId, hexColor and rgbColor are parceled but have no getters in this
     * class.
     */
    @Expose
    @SerializedName("CalendarType")
    private String calendarType;

    @Expose
    @SerializedName("CalendarTypeId")
    private int calendarTypeId;

    @Expose
    @SerializedName("HexColor")
    private String hexColor;

    @Expose
    @SerializedName("HolidayDate")
    private String holidayDate;

    @Expose
    @SerializedName("HolidayId")
    private int holidayId;

    /**
     * Held as a string separate from holidayDate; this class does not check how the two relate.
     */
    @Expose
    @SerializedName("HolidayTill")
    private String holidayTill;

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
    protected Holiday(Parcel in) {

        calendarType = in.readString();
        // Ints and strings alternate here, so reading any one with the wrong type corrupts every
        // field after it.
        calendarTypeId = in.readInt();
        hexColor = in.readString();
        holidayDate = in.readString();
        holidayId = in.readInt();
        holidayTill = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public String getHolidayDate() { return holidayDate; }

    public int getHolidayId() { return holidayId; }

    public String getHolidayTill() { return holidayTill; }

    public String getTitle() { return title; }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Uses the same field order as the Parcel constructor.
        dest.writeString(calendarType);
        dest.writeInt(calendarTypeId);
        dest.writeString(hexColor);
        dest.writeString(holidayDate);
        dest.writeInt(holidayId);
        dest.writeString(holidayTill);
        dest.writeString(rgbColor);
        dest.writeString(title);
    }

}
