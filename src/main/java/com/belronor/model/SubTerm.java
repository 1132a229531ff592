/*
 * Holds a sub-term id and title, filled by Gson from SubTermId and Title or built directly, and
 * passes them between components as a Parcelable.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubTerm implements Parcelable {

    public static final Creator<SubTerm> CREATOR = new Creator<SubTerm>() {
        @Override
        public SubTerm createFromParcel(Parcel in) {
            return new SubTerm(in);
        }

        @Override
        public SubTerm[] newArray(int size) {
            return new SubTerm[size];
        }
    };
    @Expose
    @SerializedName("SubTermId")
    private int subTermId;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Builds a sub-term locally without JSON, for example SubTerm(0, "All") for an entry the
     * server did not send.
     */
    public SubTerm(int subTermId, String title) {
        this.subTermId =subTermId;
        this.title = title;
    }

    /**
     * Reads the int id and then the title, matching writeToParcel.
     */
    protected SubTerm(Parcel in) {
        subTermId = in.readInt();
        title = in.readString();
    }

    public int getSubTermId() {
        return subTermId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id is written first as an int, and the title follows as a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subTermId);
        dest.writeString(title);
    }
}
