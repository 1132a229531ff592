/*
 * Holds one diary item for a class, filled by Gson from the keys Class, DairyId, DairyText,
 * Subject and Teacher, plus a remarks text set locally. It can be created from just a class name
 * or read back from a parcel. All six values, remarks included, travel in the parcel.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiaryDetail implements Parcelable {

    public static final Creator<DiaryDetail> CREATOR = new Creator<DiaryDetail>() {
        @Override
        public DiaryDetail createFromParcel(Parcel in) {
            return new DiaryDetail(in);
        }

        @Override
        public DiaryDetail[] newArray(int size) {
            return new DiaryDetail[size];
        }
    };
    /**
     * This field and dairyId are public, so other code can read or change them without the
     * getters.
     */
    @Expose
    @SerializedName("Class")
    public String className;
    @Expose
    @SerializedName("DairyId")
    public int dairyId;
    @Expose
    @SerializedName("DairyText")
    private String dairyText;
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("Teacher")
    private String teacher;
    /**
     * Unlike the fields above, this one has no Gson annotations. It is set through setRemarks and
     * travels in the parcel as the last string.
     */
    private String remarks;

    /**
     * Fills only the class name; dairyId stays 0 and the other strings stay null until set.
     */
    public DiaryDetail(String className) {
        this.className = className;
    }

    /**
     * Reads string, int, then four strings, matching writeToParcel's order; a mismatch would shift
     * every later value.
     */
    protected DiaryDetail(Parcel in) {
        className = in.readString();
        dairyId = in.readInt();
        dairyText = in.readString();
        subject = in.readString();
        teacher = in.readString();
        remarks = in.readString();
    }

    public String getClassName() {
        return className;
    }

    public String getDairyText() {
        return dairyText;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(dairyId);
        dest.writeString(dairyText);
        dest.writeString(subject);
        dest.writeString(teacher);
        dest.writeString(remarks);
    }
}
