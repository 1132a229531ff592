/*
 * Read-only record parsed by Gson from five keys, all kept as strings; nothing converts them, so
 * IssueDate stays the server's text.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A performance remark issued for a student.
 */
public class StudentPerformanceItem {

    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    /**
     * Free text rather than a fixed set, so any value the server sends passes through.
     */
    @SerializedName("PerformanceType")
    @Expose
    private String performanceType;
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getPerformanceType() {
        return performanceType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getRemarks() {
        return remarks;
    }
}
