/*
 * Holds one report row (ids, text fields, an amount and a count) that moves between Android
 * components as a Parcelable. It has no JSON annotations and no setters, and its only constructor
 * reads a Parcel.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportEntry implements Parcelable {
    public static final Creator<ReportEntry> CREATOR = new Creator<ReportEntry>() {
        @Override
        public ReportEntry createFromParcel(Parcel in) {
            return new ReportEntry(in);
        }

        @Override
        public ReportEntry[] newArray(int size) {
            return new ReportEntry[size];
        }
    };
    private int rowId;
    private int sortOrder;
    private String label;
    private String note;
    private String reference;
    private double amount;
    private int count;

    /**
     * Reads in write order, not declaration order: count comes before sortOrder, and the double
     * amount comes before the strings. Any mismatch with writeToParcel would misalign every later
     * read.
     */
    protected ReportEntry(Parcel in) {
        rowId = in.readInt();
        count = in.readInt();
        sortOrder = in.readInt();
        amount = in.readDouble();
        label = in.readString();
        note = in.readString();
        reference = in.readString();
    }

    public int getRowId() {
        return rowId;
    }

    public double getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeInt(count);
        dest.writeInt(sortOrder);
        dest.writeDouble(amount);
        dest.writeString(label);
        dest.writeString(note);
        dest.writeString(reference);
    }
}
