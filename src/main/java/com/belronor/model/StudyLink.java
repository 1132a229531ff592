package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A study link shared with a class.
 */
public class StudyLink {

    @SerializedName("Title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
