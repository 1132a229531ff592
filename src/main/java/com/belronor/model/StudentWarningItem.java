/*
 * Carries a student's warning-card summary two ways: Gson builds it from the answer, and as a
 * Parcelable it travels between Android components together with its nested CardColor list. The
 * parcel layout is itemId, then three strings, then the typed CardColor list, and the parcel
 * constructor must read exactly that order. CardColor follows the same pattern for its own three
 * fields.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A student with the counts of warning cards per card colour; the item id is the student id.
 */
public class StudentWarningItem implements Parcelable {

    /**
     * Parcelable factory; it builds each item through the protected parcel constructor.
     */
    public static final Creator<StudentWarningItem> CREATOR = new Creator<StudentWarningItem>() {
        @Override
        public StudentWarningItem createFromParcel(Parcel in) {
            return new StudentWarningItem(in);
        }

        @Override
        public StudentWarningItem[] newArray(int size) {
            return new StudentWarningItem[size];
        }
    };

    /**
     * Bound to StudentId in the JSON even though the field is named itemId; getItemId returns it.
     */
    @SerializedName("StudentId")
    @Expose
    private int itemId;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("ImageName")
    @Expose
    private String imageName;
    /**
     * One entry per card colour; the list stays null if the JSON has no Colors key.
     */
    @SerializedName("Colors")
    @Expose
    private ArrayList<CardColor> colors;

    protected StudentWarningItem(Parcel in) {
        itemId = in.readInt();
        studentName = in.readString();
        className = in.readString();
        imageName = in.readString();
        // createTypedArrayList rebuilds each CardColor through its CREATOR, matching
        // writeTypedList in writeToParcel.
        colors = in.createTypedArrayList(CardColor.CREATOR);
    }

    public int getItemId() {
        return itemId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getImageName() {
        return imageName;
    }

    public ArrayList<CardColor> getColors() {
        return colors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(imageName);
        // Fields are written in the order the parcel constructor reads them, so adding a field
        // means changing both methods in step.
        dest.writeTypedList(colors);
    }

    /**
     * Cards of one colour: colour code ("#rrggbb"), its label and how many.
     */
    public static class CardColor implements Parcelable {

        public static final Creator<CardColor> CREATOR = new Creator<CardColor>() {
            @Override
            public CardColor createFromParcel(Parcel in) {
                return new CardColor(in);
            }

            @Override
            public CardColor[] newArray(int size) {
                return new CardColor[size];
            }
        };

        @SerializedName("ColorCode")
        @Expose
        private String colorCode;
        @SerializedName("ColorLabel")
        @Expose
        private String colorLabel;
        /**
         * Number of cards of this colour, for example Count 3 for three cards; 0 when the key is
         * missing.
         */
        @SerializedName("Count")
        @Expose
        private int count;

        /**
         * Reads colorCode, colorLabel and count, the same order writeToParcel writes them.
         */
        protected CardColor(Parcel in) {
            colorCode = in.readString();
            colorLabel = in.readString();
            count = in.readInt();
        }

        public String getColorCode() {
            return colorCode;
        }

        public String getColorLabel() {
            return colorLabel;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(colorCode);
            dest.writeString(colorLabel);
            dest.writeInt(count);
        }
    }
}
