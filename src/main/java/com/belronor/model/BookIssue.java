/*
 * Holds one book-issue record that Gson fills from JSON keys such as "BookCode" and "IsIssue", and
 * that Android can pass between components as a Parcelable. The Parcel constructor and
 * writeToParcel form a pair: writeToParcel emits nine values in field order, and the constructor
 * reads them back in exactly that order. Any field added to one must therefore be added at the
 * same position in the other. sortOrder has no JSON key and is set locally, yet it still travels
 * through the parcel.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookIssue implements Parcelable {
    /**
     * The Android framework looks up CREATOR by name to rebuild instances. createFromParcel hands
     * the Parcel to the protected constructor, and newArray only allocates a null-filled array of
     * the requested size.
     */
    public static final Creator<BookIssue> CREATOR = new Creator<BookIssue>() {
        @Override
        public BookIssue createFromParcel(Parcel in) {
            return new BookIssue(in);
        }

        @Override
        public BookIssue[] newArray(int size) {
            return new BookIssue[size];
        }
    };
    @SerializedName("BookCode")
    @Expose
    private String bookCode;
    @SerializedName("BookMasterId")
    @Expose
    private int bookMasterId;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("IsIssue")
    @Expose
    private boolean issued;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("TeacherName")
    @Expose
    private String teacherName;
    /**
     * This field comes from "IsTeacher" as a String rather than a boolean, and getTeacherFlag
     * returns it as received, with no conversion.
     */
    @SerializedName("IsTeacher")
    @Expose
    private String teacherFlag;
    private int sortOrder;

    public BookIssue() {
    }

    protected BookIssue(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        className = in.readString();
        // The boolean was written as byte 1 or 0, and any nonzero byte reads back as true.
        issued = in.readByte() != 0;
        name = in.readString();
        studentName = in.readString();
        teacherName = in.readString();
        teacherFlag = in.readString();
        sortOrder = in.readInt();
    }

    public String getBookCode() {
        return bookCode;
    }

    public int getBookMasterId() {
        return bookMasterId;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherFlag() {
        return teacherFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isIssued() {
        return issued;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public void setBookMasterId(int bookMasterId) {
        this.bookMasterId = bookMasterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeString(className);
        dest.writeByte((byte) (issued ? 1 : 0));
        dest.writeString(name);
        dest.writeString(studentName);
        dest.writeString(teacherName);
        dest.writeString(teacherFlag);
        dest.writeInt(sortOrder);
    }
}
