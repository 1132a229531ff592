/*
 * Holds one period's free-teacher and busy-teacher lists as strings, parsed by Gson from the keys
 * in @SerializedName and passed between Android components as a Parcelable.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodAvailability implements Parcelable{
    public static final Creator<PeriodAvailability> CREATOR = new Creator<PeriodAvailability>() {
        @Override
        public PeriodAvailability createFromParcel(Parcel in) {
            return new PeriodAvailability(in);
        }

        @Override
        public PeriodAvailability[] newArray(int size) {
            return new PeriodAvailability[size];
        }
    };
    @SerializedName("Period")
    @Expose
    private String period;
    @SerializedName("FreeTeachers")
    @Expose
    private String freeTeachers;
    @SerializedName("BusyTeachers")
    @Expose
    private String busyTeachers;

    /**
     * The empty constructor lets callers and Gson create an instance without a parcel, and all
     * three fields stay null until they are set or parsed.
     */
    public PeriodAvailability() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: period, freeTeachers,
     * busyTeachers.
     */
    protected PeriodAvailability(Parcel in) {
        period = in.readString();
        freeTeachers = in.readString();
        busyTeachers = in.readString();
    }

    public String getFreeTeachers() {
        return freeTeachers;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * freeTeachers is the only field that can change after construction.
     */
    public void setFreeTeachers(String freeTeachers) {
        this.freeTeachers = freeTeachers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(period);
        dest.writeString(freeTeachers);
        dest.writeString(busyTeachers);
    }
}
