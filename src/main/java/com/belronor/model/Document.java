/*
 * Adds an id and a title to WorkSubmission's file fields. getType is a second name for
 * getFileType, so both always return the same value.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student document: a file (see WorkSubmission) with its id and title.
 */
public class Document extends WorkSubmission {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The file type under the name the upload screen reads.
     */
    public String getType() {
        return getFileType();
    }
}
