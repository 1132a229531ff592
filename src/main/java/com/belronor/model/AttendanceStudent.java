/*
 * Holds the server's values for one student plus screen state. The screen changes absent and
 * remark through setters, so after edits the object no longer matches what was received.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student row on the attendance-taking screen (array Students); the editable, selected
 * and full-day flags are set on the device.
 */
public class AttendanceStudent {

    @SerializedName("StudentId")
    @Expose
    private int studentId;
    /**
     * Integer rather than int, so a missing or null Remark stays null and can be told apart from
     * 0.
     */
    @SerializedName("Remark")
    @Expose
    private Integer remark;
    /**
     * Starts as the server's value and is overwritten by setAbsent when the student is marked.
     */
    @SerializedName("IsAbsent")
    @Expose
    private boolean absent;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    /**
     * Primitive, so a student without LeaveId reads 0.
     */
    @SerializedName("LeaveId")
    @Expose
    private int leaveId;
    private boolean editable;
    private boolean selected;
    private boolean fullDay;

    public int getStudentId() {
        return studentId;
    }

    public Integer getRemark() {
        return remark;
    }

    public boolean isAbsent() {
        return absent;
    }

    public String getName() {
        return name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getLeaveId() {
        return leaveId;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFullDay(boolean fullDay) {
        this.fullDay = fullDay;
    }

    public void setAbsent(boolean absent) {
        this.absent = absent;
    }

    public void setRemark(Integer remark) {
        this.remark = remark;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isFullDay() {
        return fullDay;
    }
}
