/*
 * Holds one homework entry as text fields plus the period and sequence numbers, filled either
 * through the full constructor or through the empty constructor and setters, and passed between
 * Android components as a Parcelable. It has no Gson name annotations, so any JSON mapping by Gson
 * would use the field names as they stand. The Parcel constructor and writeToParcel must stay in
 * step, since parcels carry values by position only.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Homework implements Parcelable {

    private String title;
    private String subject;
    private String date;
    private String teacher;
    private String room;
    private int period;
    private int sequence;
    private String notes;
    private String attachment;
    private String url;
    private String status;
    private String link;
    private String type;
    private String author;
    private String owner;

    /**
     * Leaves every string null and both ints zero until setters fill them. Date, type and owner
     * have no setters, so on this path they stay null.
     */
    public Homework(){

    }

    /**
     * Must read the fifteen fields in exactly the order writeToParcel writes them: five strings,
     * the two ints period and sequence, then eight strings. Reading one out of place shifts every
     * value after it.
     */
    public Homework(Parcel in) {
        title = in.readString();
        subject = in.readString();
        date = in.readString();
        teacher = in.readString();
        room = in.readString();
        period = in.readInt();
        sequence = in.readInt();
        notes = in.readString();
        attachment = in.readString();
        url = in.readString();
        status = in.readString();
        link = in.readString();
        type = in.readString();
        author = in.readString();
        owner = in.readString();
    }

    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel in) {
            return new Homework(in);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };

    /**
     * Stores each argument as given, with no checks for null or empty values.
     */
    public Homework(String title, String subject, String date, String teacher, String room, int period, int sequence, String notes, String attachment, String url, String status, String link, String type, String author, String owner) {
        this.title = title;
        this.subject = subject;
        this.date = date;
        this.teacher = teacher;
        this.room = room;
        this.period = period;
        this.sequence = sequence;
        this.notes = notes;
        this.attachment = attachment;
        this.url = url;
        this.status = status;
        this.link = link;
        this.type = type;
        this.author = author;
        this.owner = owner;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    // Accepted but not stored.
    public void setId(int id) {
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getLink() {
        return link;
    }

    public String getOwner() {
        return owner;
    }

    public String getAuthor() {
        return author;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRoom() {
        return room;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getNotes() {
        return notes;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getDate() {
        return date;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null string as null and reads it back as null, so fields left unset by
        // the empty constructor survive a round trip. A new field must go at the same position
        // here and in the Parcel constructor.
        dest.writeString(title);
        dest.writeString(subject);
        dest.writeString(date);
        dest.writeString(teacher);
        dest.writeString(room);
        dest.writeInt(period);
        dest.writeInt(sequence);
        dest.writeString(notes);
        dest.writeString(attachment);
        dest.writeString(url);
        dest.writeString(status);
        dest.writeString(link);
        dest.writeString(type);
        dest.writeString(author);
        dest.writeString(owner);
    }
}
