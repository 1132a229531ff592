/*
 * A term section parsed by Gson: its name and a list of SubjectTerm entries, which stays null if
 * Subjects is missing.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A section of a term with its subjects (array GetSubjectTermsDetails); done comes from the
 * answer's IsDone.
 */
public class TermSection {

    @SerializedName("SectionName")
    @Expose
    private String sectionName;
    @SerializedName("Subjects")
    @Expose
    private List<SubjectTerm> subjects;
    /**
     * Not bound to any JSON key name; it is set from outside through setDone.
     */
    private boolean done;

    public String getSectionName() {
        return sectionName;
    }

    public List<SubjectTerm> getSubjects() {
        return subjects;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
