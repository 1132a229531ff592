/*
 * Holds one event that Gson fills from the keys EventId, Details, Title, FromDate, ToDate,
 * VideoLink, HasSubEvents, IsVideo and Position, and passes it between components as a Parcelable.
 * Dates stay as strings. Only details, title, the two dates and position have getters, but all
 * nine fields are parcelled.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventInfo implements Parcelable {

    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
    @Expose
    @SerializedName("EventId")
    private int eventId;
    @Expose
    @SerializedName("Details")
    private String details;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink;
    /**
     * Parcelled as one byte because the code writes no boolean directly; see writeToParcel.
     */
    @Expose
    @SerializedName("HasSubEvents")
    private boolean hasSubEvents;
    @Expose
    @SerializedName("IsVideo")
    private boolean isVideo;
    @Expose
    @SerializedName("Position")
    private int position;

    /**
     * Reads an int, five strings, two bytes and an int in writeToParcel's order. A byte of 0 reads
     * as false and any other value as true, so the 1 written for true comes back as true.
     */
    protected EventInfo(Parcel in) {
        eventId = in.readInt();
        details = in.readString();
        title = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        videoLink = in.readString();
        hasSubEvents = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        position = in.readInt();
    }

    public String getDetails() {
        return details;
    }

    public String getFromDate() {
        return fromDate;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * Booleans are written as 1 for true and 0 for false, in the same slots the parcel constructor
     * reads them from.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeString(details);
        dest.writeString(title);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(videoLink);
        dest.writeByte((byte) (hasSubEvents ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeInt(position);
    }
}
