/*
 * Read-only Gson record of a shared link: its numeric Id, the link text and a Title, with no
 * setters.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A study link shared with a class.
 */
public class StudyLink {

    @SerializedName("Id")
    @Expose
    private int id;

    @SerializedName("Link")
    @Expose
    private String link;

    @SerializedName("Title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }
}
