/*
 * Extends Student with three server fields. dob stays the server's string and type is free text,
 * with no checks here on either.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person found in the user directory: a student (see Student) or staff member, with type,
 * code and date of birth.
 */
public class DirectoryMember extends Student {

    @SerializedName("Dob")
    @Expose
    private String dob;
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * Null when Code is absent.
     */
    @SerializedName("Code")
    @Expose
    private String code;

    public String getDob() {
        return dob;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
