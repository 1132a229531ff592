/*
 * Holds one library book issue record for a student, filled by Gson from the JSON keys in
 * @SerializedName and passed between Android components as a Parcelable. The parcel order differs
 * from the field declaration order, so writeToParcel and the Parcel constructor, not the field
 * list, define the layout, and the two must be edited together.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentBookIssue implements Parcelable {
    public static final Creator<StudentBookIssue> CREATOR = new Creator<StudentBookIssue>() {
        @Override
        public StudentBookIssue createFromParcel(Parcel in) {
            return new StudentBookIssue(in);
        }

        @Override
        public StudentBookIssue[] newArray(int size) {
            return new StudentBookIssue[size];
        }
    };
    @SerializedName("BookCode")
    @Expose
    private String bookCode;
    @SerializedName("DateOfIssue")
    @Expose
    private String dateOfIssue;
    @SerializedName("DateOfReturn")
    @Expose
    private String dateOfReturn;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    /**
     * The JSON key "Name" fills memberName, which is separate from studentName, since that field
     * has its own key.
     */
    @SerializedName("Name")
    @Expose
    private String memberName;
    @SerializedName("TeacherId")
    @Expose
    private int teacherId;
    @SerializedName("BookName")
    @Expose
    private String bookName;
    @SerializedName("BookMasterId")
    @Expose
    private int bookMasterId;
    @SerializedName("BookIssueId")
    @Expose
    private int bookIssueId;
    @SerializedName("StudentId")
    @Expose
    private int studentId;

    /**
     * Reads bookCode, then bookMasterId, then the two dates, the two names and bookName as
     * strings, and finally the ints bookIssueId, studentId and teacherId, exactly as writeToParcel
     * writes them.
     */
    protected StudentBookIssue(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        dateOfIssue = in.readString();
        dateOfReturn = in.readString();
        studentName = in.readString();
        memberName = in.readString();
        bookName = in.readString();
        bookIssueId = in.readInt();
        // The last three reads are all ints, so reordering them on one side would swap the ids
        // without raising any error.
        studentId = in.readInt();
        teacherId = in.readInt();
    }

    public String getBookCode() {
        return bookCode;
    }

    public int getBookMasterId() {
        return bookMasterId;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor, so keep both methods in step whenever a field is added.
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeString(dateOfIssue);
        dest.writeString(dateOfReturn);
        dest.writeString(studentName);
        dest.writeString(memberName);
        dest.writeString(bookName);
        dest.writeInt(bookIssueId);
        dest.writeInt(studentId);
        dest.writeInt(teacherId);
    }

    public String getBookName() {
        return bookName;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getTeacherId() {
        return teacherId;
    }
}
