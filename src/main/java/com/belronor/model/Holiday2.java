/*
 * Holds one holiday entry, with a title, a start date, an end date and an id, either read from
 * JSON by Gson or built with the four-argument constructor. Both dates stay Strings, and nothing
 * here parses them or checks that holidayTill falls on or after holidayDate. The four fields cross
 * a Parcel in the order title, holidayDate, holidayTill, holidayId, which matches their
 * declaration order.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday2  implements Parcelable  {
    public static final Creator<Holiday2> CREATOR = new Creator<Holiday2>() {
        @Override
        public Holiday2 createFromParcel(Parcel in) {
            return new Holiday2(in);
        }

        @Override
        public Holiday2[] newArray(int size) {
            return new Holiday2[size];
        }
    };
    @SerializedName("Title")
    @Expose
    String title;
    @SerializedName("HolidayDate")
    @Expose
    private String holidayDate;
    @SerializedName("HolidayTill")
    @Expose
    private String holidayTill;
    @SerializedName("HolidayId")
    @Expose
    private int holidayId;

    protected Holiday2(Parcel in) {
        title = in.readString();
        holidayDate = in.readString();
        holidayTill = in.readString();
        holidayId = in.readInt();
    }

    /**
     * Sets all four fields, so an object built here parcels exactly like one read from JSON.
     */
    public Holiday2(String title, String holidayDate, String holidayTill, int holidayId) {
        this.title = title;
        this.holidayDate = holidayDate;
        this.holidayTill = holidayTill;
        this.holidayId = holidayId;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public int getHolidayId() {
        return holidayId;
    }

    public String getHolidayTill() {
        return holidayTill;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(holidayDate);
        dest.writeString(holidayTill);
        dest.writeInt(holidayId);
    }
}
