/*
 * Holds one grade result, its grade text, id and marks, filled from JSON through Gson's serialized
 * names and passed between Android components as a Parcelable.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradeRecord implements Parcelable {

    @SerializedName("Grade")
    @Expose
    private String grade;
    @SerializedName("GradeId")
    @Expose
    private int gradeId;
    @SerializedName("Marks")
    @Expose
    private float marks;

    /**
     * Reads in the same order writeToParcel writes: string, int, float. Changing one order without
     * the other shifts every later value.
     */
    protected GradeRecord(Parcel in) {
        grade = in.readString();
        gradeId = in.readInt();
        marks = in.readFloat();
    }

    public static final Creator<GradeRecord> CREATOR = new Creator<GradeRecord>() {
        @Override
        public GradeRecord createFromParcel(Parcel in) {
            return new GradeRecord(in);
        }

        @Override
        public GradeRecord[] newArray(int size) {
            return new GradeRecord[size];
        }
    };

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public float getMarks() {
        return marks;
    }

    public GradeRecord(String grade, int gradeId, float marks) {
        this.grade = grade;
        this.gradeId = gradeId;
        this.marks = marks;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null grade is written as null and read back as null.
        dest.writeString(grade);
        dest.writeInt(gradeId);
        dest.writeFloat(marks);
    }
}
