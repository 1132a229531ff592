/*
 * Read-only pair parsed by Gson: the student's name and the attendance status as text, with no
 * fixed set of values checked here.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student's automatic attendance detail (array AutoAttendanceDetails).
 */
public class StudentAttendance {

    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("Status")
    @Expose
    private String status;

    public String getStudentName() {
        return studentName;
    }

    public String getStatus() {
        return status;
    }
}
