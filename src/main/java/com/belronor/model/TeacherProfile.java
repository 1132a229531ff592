/*
 * Holds a teacher's profile as Gson reads it from JSON, including two nested lists, and passes it
 * between components as a Parcelable. writeToParcel writes twenty-one values in declaration order,
 * two of them typed lists, and the Parcel constructor reads them back in the same order. Because
 * the lists sit between classId and classInchargeOf, any mismatch between an element class's
 * writeToParcel and its CREATOR would misalign every string after them. Dates such as dob, doj and
 * dor stay the raw strings received. The class has getters but no setters, so an instance is
 * filled by Gson or a parcel and then only read.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherProfile implements Parcelable {
    public static final Creator<TeacherProfile> CREATOR = new Creator<TeacherProfile>() {
        @Override
        public TeacherProfile createFromParcel(Parcel in) {
            return new TeacherProfile(in);
        }

        @Override
        public TeacherProfile[] newArray(int size) {
            return new TeacherProfile[size];
        }
    };
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("ClassId")
    @Expose
    private int classId;
    /**
     * Each list is rebuilt through its element type's CREATOR. createTypedArrayList returns null
     * when writeTypedList was given null, so a profile whose JSON lacked "ClassSubjects" still
     * holds a null list after parcelling.
     */
    @SerializedName("ClassSubjects")
    @Expose
    private ArrayList<ClassSubject> classSubjects;
    /**
     * Holds the per-colour entries from "WarningCardDetail". The warningCards field further down
     * is a separate String read from "WarningCards".
     */
    @SerializedName("WarningCardDetail")
    @Expose
    private ArrayList<WarningCardSummary> warningCardDetails;
    @SerializedName("ClassInchargeOf")
    @Expose
    private String classInchargeOf;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("DOB")
    @Expose
    private String dob;
    @SerializedName("DOJ")
    @Expose
    private String doj;
    @SerializedName("DOR")
    @Expose
    private String dor;
    @SerializedName("Designation")
    @Expose
    private String designation;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("MaritalStatus")
    @Expose
    private String maritalStatus;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Pic")
    @Expose
    private String pic;
    @SerializedName("WarningCards")
    @Expose
    private String warningCards;
    @SerializedName("BloodGrp")
    @Expose
    private String bloodGroup;
    @SerializedName("AdhaarNo")
    @Expose
    private String aadhaarNo;
    @SerializedName("ECode")
    @Expose
    private String eCode;
    @SerializedName("Qualification")
    @Expose
    private String qualification;
    @SerializedName("UAN")
    @Expose
    private String uan;

    protected TeacherProfile(Parcel in) {
        address = in.readString();
        classId = in.readInt();
        // The two list reads must come right after classId and in this order, matching the two
        // writeTypedList calls in writeToParcel.
        classSubjects = in.createTypedArrayList(ClassSubject.CREATOR);
        warningCardDetails = in.createTypedArrayList(WarningCardSummary.CREATOR);
        classInchargeOf = in.readString();
        contactNo = in.readString();
        dob = in.readString();
        doj = in.readString();
        dor = in.readString();
        designation = in.readString();
        email = in.readString();
        gender = in.readString();
        maritalStatus = in.readString();
        name = in.readString();
        pic = in.readString();
        warningCards = in.readString();
        bloodGroup = in.readString();
        aadhaarNo = in.readString();
        eCode = in.readString();
        qualification = in.readString();
        uan = in.readString();
    }

    public String getAddress() {
        return address;
    }

    public String getAadhaarNo() {
        return aadhaarNo;
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes alter this profile. The
     * result may be null, as described at the field.
     */
    public ArrayList<ClassSubject> getClassSubjects() {
        return classSubjects;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassInchargeOf() {
        return classInchargeOf;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDob() {

        return dob;
    }

    public String getDoj() {
        return doj;
    }

    public String getDor() {
        return dor;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getQualification() {
        return qualification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(classId);
        // Each element is written through its own writeToParcel; a null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(classSubjects);
        dest.writeTypedList(warningCardDetails);
        dest.writeString(classInchargeOf);
        dest.writeString(contactNo);
        dest.writeString(dob);
        dest.writeString(doj);
        dest.writeString(dor);
        dest.writeString(designation);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(maritalStatus);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(warningCards);
        dest.writeString(bloodGroup);
        dest.writeString(aadhaarNo);
        dest.writeString(eCode);
        dest.writeString(qualification);
        dest.writeString(uan);
    }

    public String getUan() {
        return uan;
    }

    public String getECode() {
        return eCode;
    }
}
