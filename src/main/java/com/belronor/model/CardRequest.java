/*
 * Holds one card request for a student, filled by Gson from the JSON keys in @SerializedName and
 * passed between Android components as a Parcelable. The Parcel constructor reads back exactly the
 * sequence that writeToParcel writes: strings and ints interleaved in field declaration order,
 * seventeen values in all. studentName is the only field with a setter, so every other field keeps
 * the value it got from the JSON or the parcel.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardRequest implements Parcelable {
    /**
     * Rebuilds a request through the protected Parcel constructor, while newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Creator<CardRequest> CREATOR = new Creator<CardRequest>() {
        @Override
        public CardRequest createFromParcel(Parcel in) {
            return new CardRequest(in);
        }

        @Override
        public CardRequest[] newArray(int size) {
            return new CardRequest[size];
        }
    };
    @SerializedName("AdmNo")
    @Expose
    private String admNo;
    @SerializedName("ApprovedOn")
    @Expose
    private String approvedOn;
    @SerializedName("ClassId")
    @Expose
    private int classId;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("ColorName")
    @Expose
    private String colorName;
    @SerializedName("IssuedBy")
    @Expose
    private String issuedBy;
    @SerializedName("IssuedByContact")
    @Expose
    private String issuedByContact;
    @SerializedName("IssuedOn")
    @Expose
    private String issuedOn;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StudentId")
    @Expose
    private int studentId;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("WCardColorId")
    @Expose
    private int wCardColorId;
    @SerializedName("WCardId")
    @Expose
    private int wCardId;
    @SerializedName("RollNo")
    @Expose
    private int rollNo;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * The constructor is protected, so code outside the package and outside subclasses can reach
     * it only through CREATOR. Each read must line up with the matching write, because swapping,
     * say, classId and className would misalign every later field.
     */
    protected CardRequest(Parcel in) {
        admNo = in.readString();
        approvedOn = in.readString();
        classId = in.readInt();
        className = in.readString();
        color = in.readString();
        colorName = in.readString();
        issuedBy = in.readString();
        issuedByContact = in.readString();
        issuedOn = in.readString();
        reason = in.readString();
        status = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
        // wCardColorId, wCardId and rollNo are three ints in a row, so reordering them here alone
        // would silently swap their values, with no type mismatch to expose the error.
        wCardColorId = in.readInt();
        wCardId = in.readInt();
        rollNo = in.readInt();
        remarks = in.readString();
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getIssuedByContact() {
        return issuedByContact;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRollNo() {
        return rollNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getWCardId() {
        return wCardId;
    }

    /**
     * Changes the in-memory name, and writeToParcel sends the new value onward.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the Parcel constructor. A null string is written as a null marker
        // and reads back as null.
        dest.writeString(admNo);
        dest.writeString(approvedOn);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(issuedBy);
        dest.writeString(issuedByContact);
        dest.writeString(issuedOn);
        dest.writeString(reason);
        dest.writeString(status);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeInt(wCardColorId);
        dest.writeInt(wCardId);
        dest.writeInt(rollNo);
        dest.writeString(remarks);
    }
}
