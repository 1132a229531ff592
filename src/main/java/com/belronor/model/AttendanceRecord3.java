/*
 * Gson target with two string fields mapped from StudentName and AttendanceStatus. The status text
 * is passed through unparsed, and both getters return null when their key is absent.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student's attendance status in an attendance report.
 */
public class AttendanceRecord3 {

    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("AttendanceStatus")
    @Expose
    private String attendanceStatus;

    public String getStudentName() {
        return studentName;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }
}
