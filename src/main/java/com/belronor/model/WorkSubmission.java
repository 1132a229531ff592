/*
 * Read-only Gson pair of a submitted file's name and its type text; the type string is not matched
 * against any list here.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file of submitted work: its name and type (pdf, m4a, mp4 or an image).
 */
public class WorkSubmission {

    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("FileType")
    @Expose
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }
}
