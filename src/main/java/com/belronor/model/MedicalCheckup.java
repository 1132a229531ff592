/*
 * Health checkup findings grouped as dental, ENT, eye, general, respiratory and skin, mapped from
 * JSON keys by Gson and passed between components as a Parcelable. Yes/no findings are booleans,
 * free-text findings are strings, and height and weight are ints. The Parcel constructor and
 * writeToParcel process all 28 fields in declaration order, with each boolean stored as one byte.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicalCheckup implements Parcelable {

    public static final Creator<MedicalCheckup> CREATOR = new Creator<MedicalCheckup>() {

        @Override
        public MedicalCheckup createFromParcel(Parcel in) {
            return new MedicalCheckup(in);
        }

        @Override
        public MedicalCheckup[] newArray(int size) {
            return new MedicalCheckup[size];
        }
    };
    /**
     * Each JSON key prefix names the group, and each key must stay exactly as the JSON sends it,
     * spelling included, for Gson to fill the field.
     */
    @Expose
    @SerializedName("Dental_BrokenTeeth")
    private boolean brokenTeeth;


    @Expose
    @SerializedName("Dental_Cavity")
    private boolean cavity;

    /**
     * The key "Dental_Gingivities" is matched literally; changing it to match the field's spelling
     * would leave gingivitis false on every parse.
     */
    @Expose
    @SerializedName("Dental_Gingivities")
    private boolean gingivitis;

    @Expose
    @SerializedName("Dental_Malocclustion")
    private boolean malocclusion;

    @Expose
    @SerializedName("Dental_MissingTeeth")
    private boolean missingTeeth;

    /**
     * Free text that sits beside the dental booleans.
     */
    @Expose
    @SerializedName("Dental_OtherFindings")
    private String dentalOtherFindings;

    @Expose
    @SerializedName("Dental_Plaque")
    private boolean plaque;

    @Expose
    @SerializedName("Dental_RootStumps")
    private boolean rootStumps;


    /**
     * The ENT findings are free text, not yes/no flags.
     */
    @Expose
    @SerializedName("Ent_ExternalEar")
    private String externalEar;

    @Expose
    @SerializedName("Ent_InternalEar")
    private String internalEar;


    @Expose
    @SerializedName("Eye_Conjuctiva")
    private boolean conjunctiva;

    @Expose
    @SerializedName("Eye_Cornea")
    private boolean cornea;

    /**
     * Vision values are kept as strings, so whatever format the JSON carries passes through
     * unchanged.
     */
    @Expose
    @SerializedName("Eye_LeftEyeVision")
    private String leftEyeVision;

    @Expose
    @SerializedName("Eye_RightEyeVision")
    private String rightEyeVision;

    @Expose
    @SerializedName("Eye_Squint")
    private boolean squint;

    /**
     * None of the general group (anemia, hair, height, nails, genOtherFindings, weight) has a
     * getter here, but all of these values still make the parcel round trip.
     */
    @Expose
    @SerializedName("Gen_Anemia")
    private boolean anemia;

    @Expose
    @SerializedName("Gen_Hair")
    private String hair;

    /**
     * Height and weight are whole numbers, and this class records no units for them.
     */
    @Expose
    @SerializedName("Gen_Height")
    private int height;

    @Expose
    @SerializedName("Gen_Nails")
    private boolean nails;

    @Expose
    @SerializedName("Gen_OtherFindings")
    private String genOtherFindings;

    @Expose
    @SerializedName("Gen_Weight")
    private int weight;


    @Expose
    @SerializedName("Respi_Adenoids")
    private boolean adenoids;

    @Expose
    @SerializedName("Respi_Blockages")
    private boolean blockages;

    @Expose
    @SerializedName("Respi_LymphNodes")
    private boolean lymphNodes;

    @Expose
    @SerializedName("Respi_Tonsils")
    private boolean tonsils;

    @Expose
    @SerializedName("Respi_Wheezing")
    private boolean wheezing;

    @Expose
    @SerializedName("Skin_Epidermis")
    private String epidermis;

    @Expose
    @SerializedName("Skin_OtherSkin")
    private String otherSkin;

    /**
     * Reads each boolean as one byte, where non-zero means true, and reads all 28 values in
     * exactly the order writeToParcel writes them.
     */
    protected MedicalCheckup(Parcel in) {

        brokenTeeth = in.readByte() != 0;
        cavity = in.readByte() != 0;
        gingivitis = in.readByte() != 0;
        malocclusion = in.readByte() != 0;
        missingTeeth = in.readByte() != 0;
        dentalOtherFindings = in.readString();
        plaque = in.readByte() != 0;
        rootStumps = in.readByte() != 0;

        externalEar = in.readString();
        internalEar = in.readString();

        conjunctiva = in.readByte() != 0;
        cornea = in.readByte() != 0;

        leftEyeVision = in.readString();
        rightEyeVision = in.readString();

        squint = in.readByte() != 0;
        anemia = in.readByte() != 0;
        hair = in.readString();
        // height is the first int in the stream; reading it with any other type would shift every
        // later field.
        height = in.readInt();
        nails = in.readByte() != 0;
        genOtherFindings = in.readString();
        weight = in.readInt();

        adenoids = in.readByte() != 0;
        blockages = in.readByte() != 0;
        lymphNodes = in.readByte() != 0;
        tonsils = in.readByte() != 0;
        wheezing = in.readByte() != 0;

        epidermis = in.readString();
        otherSkin = in.readString();
    }

    /**
     * The has-prefixed getters return the yes/no findings as read, so false covers both a negative
     * finding and a key that was missing from the JSON.
     */
    public boolean hasRootStumps() {
        return rootStumps;
    }

    public boolean hasSquint() {
        return squint;
    }

    public boolean hasTonsils() {
        return tonsils;
    }

    public boolean hasWheezing() {
        return wheezing;
    }

    public String getDentalOtherFindings() {
        return dentalOtherFindings;
    }

    public String getEpidermis() {
        return epidermis;
    }

    public String getExternalEar() {
        return externalEar;
    }

    public String getInternalEar() {
        return internalEar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each boolean becomes byte 1 or 0, so a record with only cavity set starts with the bytes
        // 0 then 1.
        dest.writeByte(brokenTeeth ? (byte) 1 : 0);
        dest.writeByte(cavity ? (byte) 1 : 0);
        dest.writeByte(gingivitis ? (byte) 1 : 0);
        dest.writeByte(malocclusion ? (byte) 1 : 0);
        dest.writeByte(missingTeeth ? (byte) 1 : 0);
        dest.writeString(dentalOtherFindings);
        dest.writeByte(plaque ? (byte) 1 : 0);
        dest.writeByte(rootStumps ? (byte) 1 : 0);

        dest.writeString(externalEar);
        dest.writeString(internalEar);

        dest.writeByte(conjunctiva ? (byte) 1 : 0);
        dest.writeByte(cornea ? (byte) 1 : 0);

        dest.writeString(leftEyeVision);
        dest.writeString(rightEyeVision);

        dest.writeByte(squint ? (byte) 1 : 0);
        dest.writeByte(anemia ? (byte) 1 : 0);
        dest.writeString(hair);
        dest.writeInt(height);
        dest.writeByte(nails ? (byte) 1 : 0);
        dest.writeString(genOtherFindings);
        dest.writeInt(weight);

        dest.writeByte(adenoids ? (byte) 1 : 0);
        dest.writeByte(blockages ? (byte) 1 : 0);
        dest.writeByte(lymphNodes ? (byte) 1 : 0);
        dest.writeByte(tonsils ? (byte) 1 : 0);
        dest.writeByte(wheezing ? (byte) 1 : 0);

        dest.writeString(epidermis);
        dest.writeString(otherSkin);

    }

    public String getLeftEyeVision() {
        return leftEyeVision;
    }
    public String getOtherSkin() {
        return otherSkin;
    }
    public String getRightEyeVision() { return rightEyeVision;  }
    public boolean hasAdenoids() {
        return adenoids;
    }
    public boolean hasBlockages() {
        return blockages;
    }
    public boolean hasBrokenTeeth() {
        return brokenTeeth;
    }
    public boolean hasCavity() { return cavity; }

    public boolean hasConjunctiva() {
        return conjunctiva;
    }

    public boolean hasCornea() {
        return cornea;
    }

    public boolean hasGingivitis() {
        return gingivitis;
    }

    public boolean hasLymphNodes() {
        return lymphNodes;
    }
    public boolean hasMalocclusion() {
        return malocclusion;
    }

    public boolean hasMissingTeeth() {
        return missingTeeth;
    }

    public boolean hasPlaque() {
        return plaque;
    }
}
