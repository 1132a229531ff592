/*
 * Carries one bus trip record. Gson fills the fields from the JSON keys named in @SerializedName,
 * and Parcelable lets the object travel between Android components. writeToParcel and the Parcel
 * constructor form a matched pair and must keep the same field order and types.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusTrip2 implements Parcelable {
    /**
     * Android finds this static field by name when it rebuilds objects, and createFromParcel hands
     * the parcel straight to the constructor below.
     */
    public static final Creator<BusTrip2> CREATOR = new Creator<BusTrip2>() {
        @Override
        public BusTrip2 createFromParcel(Parcel in) {
            return new BusTrip2(in);
        }

        @Override
        public BusTrip2[] newArray(int size) {
            return new BusTrip2[size];
        }
    };
    @SerializedName("BusNo")
    @Expose
    private String busNo;
    @SerializedName("BusId")
    @Expose
    private int busId;
    @SerializedName("TripId")
    @Expose
    private int tripId;
    @SerializedName("IsOnTrip")
    @Expose
    private boolean isOnTrip;
    @SerializedName("RouteUrl")
    @Expose
    private String routeUrl;

    public BusTrip2(Parcel in) {
        busNo = in.readString();
        busId = in.readInt();
        tripId = in.readInt();
        // The flag travels as one byte, 1 or 0, to match writeByte in writeToParcel, and any
        // nonzero byte reads back as true.
        isOnTrip = in.readByte() != 0;
        routeUrl = in.readString();
    }

    public String getBusNo() {
        return busNo;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public int getBusId() {
        return busId;
    }

    public int getTripId() {
        return tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOnTrip() {
        return isOnTrip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busNo);
        dest.writeInt(busId);
        dest.writeInt(tripId);
        dest.writeByte((byte) (isOnTrip ? 1 : 0));
        dest.writeString(routeUrl);
    }
}
