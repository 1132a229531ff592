/*
 * Carries a recipient pair both from JSON, through Gson, and between Android components as a
 * Parcelable; the parcel holds forEntity and then forEntityIds.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notice's recipient group (Notice.Entities): the entity kind and the ids it is sent to.
 */
public class Recipient implements Parcelable {

    /**
     * Rebuilds instances from a parcel through the protected constructor and makes typed arrays
     * for Parcelable lists.
     */
    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        @Override
        public Recipient createFromParcel(Parcel in) {
            return new Recipient(in);
        }

        @Override
        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };

    @SerializedName("ForEntity")
    @Expose
    private String forEntity;
    /**
     * All ids sit in one string as the server sends them; the class does not split them.
     */
    @SerializedName("ForEntityIds")
    @Expose
    private String forEntityIds;

    /**
     * Reads in the order writeToParcel writes; swapping the two lines would swap the values.
     */
    protected Recipient(Parcel in) {
        forEntity = in.readString();
        forEntityIds = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(forEntity);
        dest.writeString(forEntityIds);
    }
}
