/*
 * Gson target for one appointment request. The @SerializedName keys map the server's JSON fields,
 * the getters only read them back, and date and time stay as the server's strings.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Appointment request as the server lists it.
 */
public class Appointment {

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Reason")
    @Expose
    private String reason;

    @SerializedName("ApptDate")
    @Expose
    private String apptDate;

    @SerializedName("ApptTime")
    @Expose
    private String apptTime;

    /**
     * Read by the status filter; unlike the other descriptive fields it is numeric.
     */
    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * An absent ApptId key leaves the default 0, as an absent Status does.
     */
    @SerializedName("ApptId")
    @Expose
    private int apptId;

    public int getApptId() {
        return apptId;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public String getApptDate() {
        return apptDate;
    }

    public String getApptTime() {
        return apptTime;
    }

    /** 0 pending, 1 approved, 2 rejected (the filter dialog's codes). */
    public int getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }
}
