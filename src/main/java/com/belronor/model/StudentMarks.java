/*
 * Holds one student's marks entry. Gson fills AdmNo, Name, StudentId, MarksObtained, Grade and
 * RollNo, while address, comments and the isFlagged, isLocked and checked flags have no JSON key.
 * CREATOR rebuilds an object field by field in place of a parcel constructor. setChecked and
 * setMarksObtained let the screen change the selection and the marks, and both changes survive
 * parcelling.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentMarks implements Parcelable {

    public static final Creator<StudentMarks> CREATOR = new Creator<StudentMarks>() {
        @Override
        public StudentMarks createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and sets the private fields directly,
            // which the anonymous class may do because it is nested in StudentMarks. The eleven
            // reads follow writeToParcel exactly: string, string, byte, string, string, int, byte,
            // string, string, byte, string.
            StudentMarks marks = new StudentMarks();
            marks.admNo = in.readString();
            marks.address = in.readString();
            marks.isFlagged = in.readByte() != 0;
            marks.name = in.readString();
            marks.comments = in.readString();
            marks.studentId = in.readInt();
            marks.isLocked = in.readByte() != 0;
            marks.marksObtained = in.readString();
            marks.grade = in.readString();
            marks.checked = in.readByte() != 0;
            marks.rollNo = in.readString();
            return marks;
        }

        @Override
        public StudentMarks[] newArray(int size) {
            return new StudentMarks[size];
        }
    };
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    /**
     * This field and the two after it carry no Gson annotations, yet they are parcelled like the
     * rest.
     */
    private String address;
    private boolean isFlagged;
    @Expose
    @SerializedName("Name")
    private String name;
    private String comments;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    private boolean isLocked;
    /**
     * Marks are kept as text, so setMarksObtained can store whatever the user typed, such as "45"
     * or "AB".
     */
    @Expose
    @SerializedName("MarksObtained")
    private String marksObtained;
    @Expose
    @SerializedName("Grade")
    private String grade;
    /**
     * Starts unchecked. setChecked changes it, and the flag survives parcelling as a byte of 1 or
     * 0.
     */
    private boolean checked = false;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;

    public String getGrade() {
        return grade;
    }

    public String getRollNo() {
        return rollNo;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getAdmNo() {
        return admNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    /**
     * Each boolean becomes 1 or 0, and CREATOR reads any non-zero byte back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(address);
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        dest.writeString(name);
        dest.writeString(comments);
        dest.writeInt(studentId);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeString(marksObtained);
        dest.writeString(grade);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(rollNo);
    }
}
