/*
 * Holds one logged trip as Gson reads it: the keys Date, StartTime, EndTime and Location fill four
 * string fields that are only read back through getters.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A logged trip of the driver; position is the row it is shown in.
 */
public class LocationLog {

    private int position;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("Location")
    @Expose
    private String location;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }
}
