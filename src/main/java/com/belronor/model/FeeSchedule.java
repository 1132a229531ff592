/*
 * Holds a fee schedule's id and name as Gson reads them from "FeeScheduleId" and "ScheduleName",
 * with setters for building one locally and Parcelable support for passing it between components.
 * The id is kept as a String, so it crosses the parcel as text and no numeric parsing happens
 * here. writeToParcel writes the id and then the name, and the Parcel constructor must read them
 * in that same order.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeSchedule implements Parcelable {
    public static final Creator<FeeSchedule> CREATOR = new Creator<FeeSchedule>() {
        @Override
        public FeeSchedule createFromParcel(Parcel in) {
            return new FeeSchedule(in);
        }

        @Override
        public FeeSchedule[] newArray(int size) {
            return new FeeSchedule[size];
        }
    };
    @SerializedName("FeeScheduleId")
    @Expose
    private String feeScheduleId;
    @SerializedName("ScheduleName")
    @Expose
    private String scheduleName;

    public FeeSchedule() {
    }

    protected FeeSchedule(Parcel in) {
        feeScheduleId = in.readString();
        scheduleName = in.readString();
    }

    public String getFeeScheduleId() {
        return feeScheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setFeeScheduleId(String feeScheduleId) {
        this.feeScheduleId = feeScheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeScheduleId);
        dest.writeString(scheduleName);
    }
}
