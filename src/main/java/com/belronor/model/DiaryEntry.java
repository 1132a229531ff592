package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one dated diary entry that Gson fills from the keys DairyId, DairyDate, DairyText and
 * LastModifiedDate, plus a note that is not tied to a JSON key. The setters let the text, the
 * modification date and the note change after parsing. All five strings go through the parcel, so
 * edits and the note survive passing the entry between components. Here DairyId is a string, while
 * DiaryDetail keeps the same key as an int.
 */
public class DiaryEntry implements Parcelable {

    public static final Creator<DiaryEntry> CREATOR = new Creator<DiaryEntry>() {
        @Override
        public DiaryEntry createFromParcel(Parcel in) {
            return new DiaryEntry(in);
        }

        @Override
        public DiaryEntry[] newArray(int size) {
            return new DiaryEntry[size];
        }
    };
    @Expose
    @SerializedName("DairyId")
    private String dairyId;
    @Expose
    @SerializedName("DairyDate")
    private String dairyDate;
    @Expose
    @SerializedName("DairyText")
    private String dairyText;
    @Expose
    @SerializedName("LastModifiedDate")
    private String lastModifiedDate;
    /**
     * Local-only text with no JSON key; it is set through setNote and kept as the fifth parcel
     * string.
     */
    private String note;

    /**
     * Reads the five strings in writeToParcel's order.
     */
    protected DiaryEntry(Parcel in) {
        dairyId = in.readString();
        dairyDate = in.readString();
        dairyText = in.readString();
        lastModifiedDate = in.readString();
        note = in.readString();
    }

    public String getNote() {
        return note;
    }

    public String getDairyDate() {
        return dairyDate;
    }

    public String getDairyId() {
        return dairyId;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDairyText() {
        return dairyText;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Called apart from setDairyText, so updating the text does not by itself change this date.
     */
    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setDairyText(String dairyText) {
        this.dairyText = dairyText;
    }

    /**
     * Writes the values set through the setters, so a changed text, date or note is what the
     * receiver reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dairyId);
        dest.writeString(dairyDate);
        dest.writeString(dairyText);
        dest.writeString(lastModifiedDate);
        dest.writeString(note);
    }
}
