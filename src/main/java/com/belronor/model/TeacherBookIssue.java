/*
 * Holds one library book issued to a teacher, parsed by Gson from the keys in @SerializedName and
 * passed between Android components as a Parcelable whose read and write orders must match.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherBookIssue implements Parcelable {
    public static final Creator<TeacherBookIssue> CREATOR = new Creator<TeacherBookIssue>() {
        @Override
        public TeacherBookIssue createFromParcel(Parcel in) {
            return new TeacherBookIssue(in);
        }

        @Override
        public TeacherBookIssue[] newArray(int size) {
            return new TeacherBookIssue[size];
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
    /**
     * The JSON key "Name" fills holderName, which getHolderName returns.
     */
    @SerializedName("Name")
    @Expose
    private String holderName;
    @SerializedName("TeacherId")
    @Expose
    private int teacherId;
    @SerializedName("BookMasterId")
    @Expose
    private int bookMasterId;

    /**
     * Reads bookCode, then the two ints bookMasterId and teacherId, then the three strings,
     * exactly as writeToParcel writes them. bookMasterId and teacherId have no getter but still
     * survive the round trip.
     */
    protected TeacherBookIssue(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        teacherId = in.readInt();
        dateOfIssue = in.readString();
        dateOfReturn = in.readString();
        holderName = in.readString();
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    public String getHolderName() {
        return holderName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the constructor, so that a new field is appended at the same
        // position in both.
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeInt(teacherId);
        dest.writeString(dateOfIssue);
        dest.writeString(dateOfReturn);
        dest.writeString(holderName);
    }
}
