/*
 * Event or achievement record that Gson fills from JSON keys and that the app passes between
 * components as a Parcelable. Several fields have no JSON mapping: eventCode, featured and
 * published are set through setters, while eventType, eventGroup, eventSource, subtitle and extra
 * are assigned only in the Parcel constructor. writeToParcel and the Parcel constructor walk the
 * same 22 values in the same order, which differs from the declaration order, so the two must
 * always change together.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Event implements Parcelable {

    public static final Creator<Event> CREATOR = new Creator<Event>() {

        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Expose
    @SerializedName("AchievementId")
    private String achievementId;

    /**
     * Each element is parceled through AchievementImage.CREATOR on read and writeTypedList on
     * write.
     */
    @Expose
    @SerializedName("AchievementImages")
    private ArrayList<AchievementImage> achievementImages;

    @Expose
    @SerializedName("Details")
    private String details;

    @Expose
    @SerializedName("EventId")
    private String eventId;

    @Expose
    @SerializedName("FromDate")
    private String fromDate;

    @Expose
    @SerializedName("HasSubEvents")
    private boolean subEvents;

    @Expose
    @SerializedName("IsVideo")
    private boolean video;

    @Expose
    @SerializedName("MainImgPath")
    private String mainImgPath;

    @Expose
    @SerializedName("PicCount")
    private int picCount;

    @Expose
    @SerializedName("SubEventId")
    private String subEventId;

    @Expose
    @SerializedName("Title")
    private String title;

    @SerializedName("ToDate")
    private String toDate;

    @Expose
    @SerializedName("VideoLink")
    private String videoLink;

    private String eventCode;

    /**
     * Mapped from JSON and parceled, but this class has no getter or setter for it.
     */
    @Expose
    @SerializedName("EventDate")
    private String eventDate;

    private String eventType;

    private String eventGroup;

    private String eventSource;

    private String subtitle;

    private String extra;

    private boolean featured;

    private boolean published;

    public Event() { }


    /**
     * Each boolean is decoded with != 0, which matches the 1 or 0 that writeToParcel writes.
     */
    protected Event(Parcel in) {

        eventCode = in.readString();
        eventType = in.readString();
        eventDate = in.readString();
        details = in.readString();
        eventGroup = in.readString();
        eventSource = in.readString();
        eventId = in.readString();
        achievementId = in.readString();
        fromDate = in.readString();
        subEvents = in.readByte() != 0;
        mainImgPath = in.readString();
        subtitle = in.readString();
        title = in.readString();
        toDate = in.readString();
        published = in.readByte() != 0;

        subEventId = in.readString();
        picCount = in.readInt();
        extra = in.readString();
        video = in.readByte() != 0;
        videoLink = in.readString();
        // Rebuilds the list with AchievementImage.CREATOR, the counterpart of writeTypedList in
        // writeToParcel.
        achievementImages = in.createTypedArrayList(AchievementImage.CREATOR);
        featured = in.readByte() != 0;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public ArrayList<AchievementImage> getAchievementImages() {
        return achievementImages;
    }

    public String getDetails() {
        return details;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFromDate() {
        // Turns null into "", so callers can use the value without a null check; getToDate does
        // not do this and can return null.
        return fromDate == null ? "" : fromDate;
    }

    public String getEventCode() { return eventCode; }

    public String getMainImgPath() {
        // Follows the same null-to-"" rule as getFromDate.
        return mainImgPath == null ? "" : mainImgPath;
    }

    public String getEventType() { return eventType; }

    public int getPicCount() {
        return picCount;
    }

    public String getSubEventId() {
        return subEventId;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() { return toDate; }

    public String getVideoLink() { return videoLink; }

    public boolean isPublished() { return published; }

    public boolean hasSubEvents() {
        return subEvents;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEventCode(String eventCode) { this.eventCode = eventCode; }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor value for value, from eventCode first to featured
        // last; a new field needs the same position on both sides.
        dest.writeString(eventCode);
        dest.writeString(eventType);
        dest.writeString(eventDate);
        dest.writeString(details);
        dest.writeString(eventGroup);
        dest.writeString(eventSource);
        dest.writeString(eventId);
        dest.writeString(achievementId);
        dest.writeString(fromDate);
        dest.writeByte(subEvents ? (byte) 1 : 0);
        dest.writeString(mainImgPath);
        dest.writeString(subtitle);
        dest.writeString(title);
        dest.writeString(toDate);
        dest.writeByte(published ? (byte) 1 : 0);
        dest.writeString(subEventId);
        dest.writeInt(picCount);
        dest.writeString(extra);
        dest.writeByte(video ? (byte) 1 : 0);
        dest.writeString(videoLink);
        dest.writeTypedList(achievementImages);
        dest.writeByte(featured ? (byte) 1 : 0);
    }

    public boolean isFeatured() { return featured; }

    public boolean isVideo() {
        return video;
    }

    public void setFromDate(String fromDate) { this.fromDate = fromDate; }

    public void setHasSubEvents(boolean hasSubEvents) { this.subEvents = hasSubEvents; }

    public void setMainImgPath(String mainImgPath) { this.mainImgPath = mainImgPath; }

    public void setFeatured(boolean featured) { this.featured = featured; }

    public void setPublished(boolean published) { this.published = published; }

    public void setSubEventId(String subEventId) { this.subEventId = subEventId; }

    public void setTitle(String title) { this.title = title; }

    public void setToDate(String toDate) { this.toDate = toDate; }

    public void setVideo(boolean video) { this.video = video; }

    public void setVideoLink(String videoLink) { this.videoLink = videoLink; }
}
