/*
 * Subject record filled by Gson or built from an id and a name; every value is a string, including
 * SubjectId and Count.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subject (array Subjects). getSubjectId/getId and getSubjectName/getName are the same values.
 */
public class SubjectItem {

    @SerializedName("SubjectId")
    @Expose
    private String subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * Count arrives as text; no conversion to a number happens here.
     */
    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("SubjectInfo")
    @Expose
    private String subjectInfo;
    private String selected;

    /**
     * Leaves count and subjectInfo null, since no values are given for them.
     */
    public SubjectItem(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return subjectName;
    }

    public String getCount() {
        return count;
    }

    public String getSubjectInfo() {
        return subjectInfo;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
