/*
 * One type serves several contact arrays, so each record fills only some of the keys: name and
 * class fields, phone fields, and parent or kid fields. Getters return the raw values, with no
 * fallback from one number field to another. teacher and position are not read from JSON and
 * change only through their setters.
 */
package com.belronor.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A class or teacher contact (arrays ClassContacts, Teachers) with the contacts of its students;
 * teacher and position are set on the device.
 */
public class ContactEntry {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("DisplayName")
    @Expose
    private String displayName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("AlternateNumber")
    @Expose
    private String alternateNumber;
    @SerializedName("ContactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * Null when StudentContacts is absent, so callers that iterate it need a null check.
     */
    @SerializedName("StudentContacts")
    @Expose
    private ArrayList<StudentProfile> studentContacts;
    @SerializedName("ParentName")
    @Expose
    private String parentName;
    @SerializedName("ParentPhone")
    @Expose
    private String parentPhone;
    @SerializedName("KidName")
    @Expose
    private String kidName;
    @SerializedName("KidPhone")
    @Expose
    private String kidPhone;
    @SerializedName("KidImage")
    @Expose
    private String kidImage;
    /**
     * Primitive, so a record without IsParent reads as not a parent.
     */
    @SerializedName("IsParent")
    @Expose
    private boolean parent;
    /**
     * Device-side flag, false until setTeacher(true) is called.
     */
    private boolean teacher;
    /**
     * Device-side, 0 until setPosition stores the list row.
     */
    private int position;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getClassName() {
        return className;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public ArrayList<StudentProfile> getStudentContacts() {
        return studentContacts;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getKidName() {
        return kidName;
    }

    public String getKidPhone() {
        return kidPhone;
    }

    public String getKidImage() {
        return kidImage;
    }

    public boolean isParent() {
        return parent;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean hasAlternateNumber() {
        // TextUtils.isEmpty covers both null and "", so a missing AlternateNumber and an empty one
        // both give false. A single space gives true.
        return !TextUtils.isEmpty(alternateNumber);
    }
}
