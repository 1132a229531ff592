/*
 * Leave reason with an id and a text. It is filled from JSON by Gson, built empty and filled
 * through setters, or read back from a Parcel. Both values are strings, written and read in the
 * order id, then text.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveReason implements Parcelable {

    public static final Creator<LeaveReason> CREATOR = new Creator<LeaveReason>() {

        @Override
        public LeaveReason createFromParcel(Parcel in) {
            return new LeaveReason(in);
        }

        @Override
        public LeaveReason[] newArray(int size) {
            return new LeaveReason[size];
        }
    };



    /**
     * Package-private, unlike the other fields, with a setter but no getter.
     */
    @Expose
    @SerializedName("ReasonID")
    String reasonId;

    @Expose
    @SerializedName("Reason")
    private String reasonText;

    public LeaveReason() { }

    /**
     * Public, so any caller holding a Parcel positioned at this object's data can build one
     * directly, not only through CREATOR.
     */
    public LeaveReason(Parcel parcel) {
        reasonId = parcel.readString();
        reasonText = parcel.readString();
    }


    public String getReason() {
        return reasonText;
    }

    public void setReasonId(String id) {
        reasonId = id;
    }

    public void setReason(String reason) {
        reasonText = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonId);
        dest.writeString(reasonText);
    }

}
