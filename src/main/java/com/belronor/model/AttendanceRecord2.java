/*
 * Gson target for one dated status entry. The date and status stay as server strings.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a student's attendance history (array AttendanceData); the id is the paging cursor.
 */
public class AttendanceRecord2 {

    /**
     * This is a primitive int, so an entry without Id yields cursor 0.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    @SerializedName("Status")
    @Expose
    private String status;

    public int getId() {
        return id;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getStatus() {
        return status;
    }
}
