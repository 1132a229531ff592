/*
 * Pairs a key string with a value string and lets the pair pass between components as a
 * Parcelable; it has no JSON mapping.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValuePair  implements Parcelable {

    public static final Creator<KeyValuePair> CREATOR = new Creator<KeyValuePair>() {
        @Override
        public KeyValuePair createFromParcel(Parcel in) {
            return new KeyValuePair(in);
        }

        @Override
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];
        }
    };

    private String key;
    private String value;

    /**
     * Private, so outside code gets it only through CREATOR; reads key then value, matching
     * writeToParcel.
     */
    private KeyValuePair(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    /**
     * Accepts null for either string; writeString and readString carry a null through a parcel as
     * null.
     */
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
