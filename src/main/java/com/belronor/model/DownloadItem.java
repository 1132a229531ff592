/*
 * Gson target holding a title and a file name as received. The file name is returned as is, with
 * no path or URL built here.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A downloadable file offered to the user.
 */
public class DownloadItem {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }
}
