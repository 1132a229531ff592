/*
 * Gson target for one leave application, read-only after parsing. The dates, the submission time
 * and the contact number stay as the server's strings.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A leave application; status 0-3.
 */
public class LeaveInfo {

    /**
     * Uses the same LeaveId key as AttendanceStudent's leaveId field and reads 0 when absent.
     */
    @SerializedName("LeaveId")
    @Expose
    private int leaveId;

    @SerializedName("DateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("DateTo")
    @Expose
    private String dateTo;
    @SerializedName("AdmissionNo")
    @Expose
    private String admissionNo;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("SubmittedOn")
    @Expose
    private String submittedOn;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    /**
     * Taken from the server as sent. Nothing here recomputes it from dateFrom and dateTo, so it
     * can disagree with them.
     */
    @SerializedName("TotalDays")
    @Expose
    private int totalDays;
    /**
     * Primitive, so a missing Status reads 0, which is inside the documented range. No check
     * rejects other values.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    /**
     * Defaults to false when IsFullDay is absent, so such a leave reads as not full-day.
     */
    @SerializedName("IsFullDay")
    @Expose
    private boolean fullDay;

    public int getLeaveId() {
        return leaveId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReason() {
        return reason;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFullDay() {
        return fullDay;
    }
}
