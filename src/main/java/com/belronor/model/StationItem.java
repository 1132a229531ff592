/*
 * Station id and name, filled either by Gson from StationId and StationName or by the constructor;
 * there are no setters.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bus station (array Stations).
 */
public class StationItem {

    @SerializedName("StationId")
    @Expose
    private int stationId;
    @SerializedName("StationName")
    @Expose
    private String stationName;

    public StationItem(int stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
    }

    public int getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }
}
