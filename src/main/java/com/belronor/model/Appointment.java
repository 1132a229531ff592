package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Appointment request as the server lists it.
 */
public class Appointment {

    @SerializedName("ApptId")
    @Expose
    private int apptId;

    public int getApptId() {
        return apptId;
    }
}
