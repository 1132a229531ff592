/*
 * Holds a warning card count with its colour given two ways, read from JSON by Gson and copied
 * across a Parcel. TeacherProfile keeps a list of these in warningCardDetails and rebuilds each
 * entry through CREATOR. The parcel order is cardCount, hexColor, rgbColor in both directions.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarningCardSummary implements Parcelable {
    public static final Creator<WarningCardSummary> CREATOR = new Creator<WarningCardSummary>() {
        @Override
        public WarningCardSummary createFromParcel(Parcel in) {
            return new WarningCardSummary(in);
        }

        @Override
        public WarningCardSummary[] newArray(int size) {
            return new WarningCardSummary[size];
        }
    };
    /**
     * If a JSON entry lacks "CardCount", the count stays 0.
     */
    @SerializedName("CardCount")
    @Expose
    private int cardCount;
    @SerializedName("HexColor")
    @Expose
    private String hexColor;
    @SerializedName("RGBColor")
    @Expose
    private String rgbColor;

    protected WarningCardSummary(Parcel in) {
        cardCount = in.readInt();
        hexColor = in.readString();
        rgbColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardCount);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
    }
}
