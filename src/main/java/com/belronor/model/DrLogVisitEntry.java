/*
 * Gson target for one visit. Every field is a string read as received, including the date, which
 * is not parsed or formatted here.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor-room visit log entry (array LogVisitLogData).
 */
public class DrLogVisitEntry {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    /**
     * The observer name is separate from the student name, and both are plain text. Each getter
     * returns null when its key is absent.
     */
    @SerializedName("ObserverName")
    @Expose
    private String observerName;
    @SerializedName("Date")
    @Expose
    private String date;

    public String getDescription() {
        return description;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getObserverName() {
        return observerName;
    }

    public String getDate() {
        return date;
    }
}
