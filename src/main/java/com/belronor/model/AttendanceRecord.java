/*
 * Gson target for one class-and-section row of the daily summary. The getters return the values as
 * received.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Attendance counts of one class and section for a day.
 */
public class AttendanceRecord {

    /**
     * Id is the server's row key and reads 0 when absent.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Section")
    @Expose
    private String section;
    /**
     * The four counts arrive and stay as strings, so any sum or percentage has to parse them
     * first. Nothing here checks that they are numeric.
     */
    @SerializedName("Absent")
    @Expose
    private String absent;
    @SerializedName("Present")
    @Expose
    private String present;
    @SerializedName("Leave")
    @Expose
    private String leave;
    @SerializedName("HalfLeave")
    @Expose
    private String halfLeave;

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getAbsent() {
        return absent;
    }

    public String getPresent() {
        return present;
    }

    public String getLeave() {
        return leave;
    }

    public String getHalfLeave() {
        return halfLeave;
    }
}
