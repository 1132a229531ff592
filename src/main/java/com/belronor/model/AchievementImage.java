/*
 * Holds one image record that Gson fills from the JSON keys AchievementImageId, FilePath and
 * TypeOfFile, and lets it pass between Android components as a Parcelable.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AchievementImage implements Parcelable {

    public static final Creator<AchievementImage> CREATOR = new Creator<AchievementImage>() {
        @Override
        public AchievementImage createFromParcel(Parcel in) {
            return new AchievementImage(in);
        }

        @Override
        public AchievementImage[] newArray(int size) {
            return new AchievementImage[size];
        }
    };
    @Expose
    @SerializedName("AchievementImageId")
    private int achievementImageId;
    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("TypeOfFile")
    private String typeOfFile;

    /**
     * Reads an int and then two strings in the same order writeToParcel writes them; changing one
     * order without the other would put each value into the wrong field.
     */
    protected AchievementImage(Parcel in) {
        achievementImageId = in.readInt();
        filePath = in.readString();
        typeOfFile = in.readString();
    }

    public int getAchievementImageId() {
        return achievementImageId;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * typeOfFile has no getter but is still written, so it survives a round trip through a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(achievementImageId);
        dest.writeString(filePath);
        dest.writeString(typeOfFile);
    }
}
