/*
 * Holds a student's profile that Gson fills from the keys AdmnNo, Contactno, AltContactno,
 * StudentName, Pic, FatherName, MotherName and EmailAddress, and passes it between components as a
 * Parcelable. An index that is not parsed or parcelled records a position set by the caller.
 * getPicture turns a missing picture into an empty string. Note that the JSON keys differ in
 * spelling from StudentInfo's, such as AdmnNo against AdmNo.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProfile implements Parcelable {

    public static final Creator<StudentProfile> CREATOR = new Creator<StudentProfile>() {
        @Override
        public StudentProfile createFromParcel(Parcel in) {
            return new StudentProfile(in);
        }

        @Override
        public StudentProfile[] newArray(int size) {
            return new StudentProfile[size];
        }
    };
    /**
     * -1 means no position has been set. index is not written to the parcel, so a copy read from a
     * parcel is back at -1 whatever setIndex stored.
     */
    private int index = -1;
    @Expose
    @SerializedName("AdmnNo")
    private String admissionNo;
    @Expose
    @SerializedName("Contactno")
    private String contactNo;
    @Expose
    @SerializedName("AltContactno")
    private String altContactNo;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("Pic")
    private String picture;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("EmailAddress")
    private String emailAddress;

    /**
     * Public, unlike the other models' parcel constructors; reads the eight strings in
     * writeToParcel's order and leaves index at -1.
     */
    public StudentProfile(Parcel in) {
        admissionNo = in.readString();
        contactNo = in.readString();
        altContactNo = in.readString();
        studentName = in.readString();
        picture = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        emailAddress = in.readString();
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getAltContactNo() {
        return altContactNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Returns "" in place of null, so callers can use the result without a null check; a non-empty
     * value comes back unchanged.
     */
    public String getPicture() {
        return !TextUtils.isEmpty(picture) ? picture
                : "";
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Writes the raw picture field, so a null picture stays null in the parcel, and only
     * getPicture maps it to "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeString(contactNo);
        dest.writeString(altContactNo);
        dest.writeString(studentName);
        dest.writeString(picture);
        dest.writeString(fatherName);
        dest.writeString(motherName);
        dest.writeString(emailAddress);
    }
}
