/*
 * Holds one health checkup visit as Gson reads it from JSON and copies it across a Parcel. Its
 * only constructor reads from a Parcel and is protected. Nine values are written in field order,
 * with the two booleans as single bytes, and the Parcel constructor reads the same nine values
 * back in the same order. Only the visit date, height, weight and card id have getters; the other
 * fields are carried through the parcel unchanged.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthCheckup implements Parcelable {
    public static final Creator<HealthCheckup> CREATOR = new Creator<HealthCheckup>() {
        @Override
        public HealthCheckup createFromParcel(Parcel in) {
            return new HealthCheckup(in);
        }

        @Override
        public HealthCheckup[] newArray(int size) {
            return new HealthCheckup[size];
        }
    };
    @SerializedName("DateOfVisit")
    @Expose
    private String dateOfVisit;
    /**
     * genAnemia and genNails are read from JSON true/false and parcelled as one byte each, 1 for
     * true and 0 for false.
     */
    @SerializedName("Gen_Anemia")
    @Expose
    private boolean genAnemia;
    @SerializedName("Gen_Hair")
    @Expose
    private String genHair;
    /**
     * Height and weight are stored as ints, with no unit recorded in this class, and pass through
     * the parcel unchanged.
     */
    @SerializedName("Gen_Height")
    @Expose
    private int genHeight;
    @SerializedName("Gen_Nails")
    @Expose
    private boolean genNails;
    @SerializedName("Gen_OtherFindings")
    @Expose
    private String genOtherFindings;
    @SerializedName("Gen_Weight")
    @Expose
    private int genWeight;
    @SerializedName("HealthCardId")
    @Expose
    private int healthCardId;
    @SerializedName("ObserverName")
    @Expose
    private String observerName;

    /**
     * The reads follow writeToParcel one for one. Reading a string where an int was written, or
     * the reverse, would shift every later field.
     */
    protected HealthCheckup(Parcel in) {
        dateOfVisit = in.readString();
        genAnemia = in.readByte() != 0;
        genHair = in.readString();
        genHeight = in.readInt();
        genNails = in.readByte() != 0;
        genOtherFindings = in.readString();
        genWeight = in.readInt();
        healthCardId = in.readInt();
        observerName = in.readString();
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public int getGenHeight() {
        return genHeight;
    }

    public int getGenWeight() {
        return genWeight;
    }

    public int getHealthCardId() {
        return healthCardId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateOfVisit);
        dest.writeByte((byte) (genAnemia ? 1 : 0));
        dest.writeString(genHair);
        dest.writeInt(genHeight);
        dest.writeByte((byte) (genNails ? 1 : 0));
        dest.writeString(genOtherFindings);
        dest.writeInt(genWeight);
        dest.writeInt(healthCardId);
        dest.writeString(observerName);
    }
}
