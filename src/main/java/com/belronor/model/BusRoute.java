/*
 * Bus route record that Gson fills through its @SerializedName keys and that the app passes
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them: routeId, routeNo, routeType, onTrip.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusRoute implements Parcelable {

    public static final Creator<BusRoute> CREATOR = new Creator<BusRoute>() {

        @Override
        public BusRoute createFromParcel(Parcel in) {
            return new BusRoute(in);
        }

        @Override
        public BusRoute[] newArray(int size) {
            return new BusRoute[size];
        }
    };
    @Expose
    @SerializedName("RouteId")
    private int routeId;
    @Expose
    @SerializedName("RouteNo")
    private String routeNo;
    @Expose
    @SerializedName("RouteType")
    private String routeType;

    @Expose
    @SerializedName("IsOnTrip")
    private boolean onTrip;

    public BusRoute() { }

    /**
     * Leaves routeType null and onTrip false.
     */
    public BusRoute(int id, String routeNo) {

        this.routeId = id;
        this.routeNo = routeNo;
    }

    protected BusRoute(Parcel in) {

        routeId = in.readInt();
        routeNo = in.readString();
        routeType = in.readString();
        // onTrip travels as one byte; any non-zero byte reads back as true, and writeToParcel
        // writes only 1 or 0.
        onTrip = in.readByte() != 0;

    }

    public int getRouteId() {
        return routeId;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public String getRouteType() {
        return routeType;
    }

    public boolean isOnTrip() {
        return onTrip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Adding or reordering a field here needs the same change in the Parcel constructor, or
        // every later field reads the wrong value.
        dest.writeInt(routeId);
        dest.writeString(routeNo);
        dest.writeString(routeType);
        dest.writeByte(onTrip ? (byte) 1 : 0);
    }
}
