/*
 * Gson-filled read-only record: a class name plus the uploaded and result-declared flags, each
 * false when its key is absent.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class's term test with its upload and result state.
 */
public class TestTermItem {

    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("IsUploaded")
    @Expose
    private boolean uploaded;
    /**
     * The two flags are read independently; nothing here links one to the other.
     */
    @SerializedName("IsResultDeclared")
    @Expose
    private boolean resultDeclared;

    public String getClassName() {
        return className;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean isResultDeclared() {
        return resultDeclared;
    }
}
