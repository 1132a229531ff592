/*
 * Gson target for one trip. Start and end times stay as server strings, and position is
 * device-side state kept with the trip.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A trip of a bus (AllBusTrips.Trips); position is the row it is shown in.
 */
public class BusTrip {

    @SerializedName("TripId")
    @Expose
    private int tripId;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    private int position;

    public int getTripId() {
        return tripId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
