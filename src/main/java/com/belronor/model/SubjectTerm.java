/*
 * Gson-filled pair of a subject name and whether its term is completed, which is false when
 * IsTermCompleted is absent; TermSection holds a list of these.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subject of a term section and whether its term is completed.
 */
public class SubjectTerm {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("IsTermCompleted")
    @Expose
    private boolean termCompleted;

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isTermCompleted() {
        return termCompleted;
    }
}
