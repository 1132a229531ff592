/*
 * Gson-filled record of one test attempt; start, end and marks are strings exactly as the server
 * sends them.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student's online test with its time window and marks.
 */
public class StudentTestRecord {

    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    /**
     * Marks are text, so a non-numeric value is kept too; nothing here ties this value to
     * completed.
     */
    @SerializedName("MarksObtained")
    @Expose
    private String marksObtained;
    /**
     * False when IsCompleted is missing from the JSON.
     */
    @SerializedName("IsCompleted")
    @Expose
    private boolean completed;

    public String getTestName() {
        return testName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public boolean isCompleted() {
        return completed;
    }
}
