/*
 * Read-only record parsed by Gson, with five string fields, one per JSON key named in each
 * @SerializedName, and no setters.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A substitution: the period's class, day, subject teacher and the teacher assigned instead.
 */
public class SubstitutionItem {

    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("DayName")
    @Expose
    private String dayName;
    @SerializedName("SubjectTeacherName")
    @Expose
    private String subjectTeacherName;
    @SerializedName("AssignedTeacherName")
    @Expose
    private String assignedTeacherName;
    /**
     * Text rather than a number, so whatever label the server sends is kept as it is.
     */
    @SerializedName("Period")
    @Expose
    private String period;

    public String getClassName() {
        return className;
    }

    public String getDayName() {
        return dayName;
    }

    public String getSubjectTeacherName() {
        return subjectTeacherName;
    }

    public String getAssignedTeacherName() {
        return assignedTeacherName;
    }

    public String getPeriod() {
        return period;
    }
}
