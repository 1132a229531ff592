/*
 * Pairs a class with a subject, each with an id and a name, mapped from JSON keys by Gson and
 * carried between components as a Parcelable. The two ints and two strings are written and read in
 * the same order: classId, className, subject, subjectId. Only the names have getters; the ids are
 * kept so they survive a parcel round trip.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSubject implements Parcelable {

    public static final Creator<ClassSubject> CREATOR = new Creator<ClassSubject>() {

        @Override
        public ClassSubject createFromParcel(Parcel in) {
            return new ClassSubject(in);
        }

        @Override
        public ClassSubject[] newArray(int size) {
            return new ClassSubject[size];
        }
    };

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    /**
     * Reads in writeToParcel's order; reading an int where a string was written would shift every
     * later value into the wrong field.
     */
    protected ClassSubject(Parcel in) {

        classId = in.readInt();
        className = in.readString();
        subject = in.readString();
        subjectId = in.readInt();
    }

    public String getClassName() { return className; }

    public String getSubject() {
        return subject;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Changing this order requires the same change in the Parcel constructor.
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(subject);
        dest.writeInt(subjectId);
    }
}
