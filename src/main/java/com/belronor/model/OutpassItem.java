/*
 * Gson fills the seven string fields from the keys named in each @SerializedName; with no setters
 * and no constructor taking values, the object is read-only once parsed.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An outpass issued for a student.
 */
public class OutpassItem {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("IssuedBy")
    @Expose
    private String issuedBy;
    /**
     * Kept as a String, so any leading zero or plus sign the server sends is preserved.
     */
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    /**
     * Kept as the server's text, unparsed.
     */
    @SerializedName("Date")
    @Expose
    private String date;

    public String getDescription() {
        return description;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getDate() {
        return date;
    }
}
