/*
 * Holds one medical visit that Gson fills from the keys DateOfVisit, DrName, Reason and Treatment,
 * all kept as strings, and passes it between components as a Parcelable. Each field has a getter,
 * and the parcel holds the four strings in declaration order.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicalVisit implements Parcelable {

        public static final Creator<MedicalVisit> CREATOR = new Creator<MedicalVisit>() {
            @Override
            public MedicalVisit createFromParcel(Parcel in) {
                return new MedicalVisit(in);
            }

            @Override
            public MedicalVisit[] newArray(int size) {
                return new MedicalVisit[size];
            }
        };

        @Expose
        @SerializedName("DateOfVisit")
        private String dateOfVisit;
        @Expose
        @SerializedName("DrName")
        private String drName;
        @Expose
        @SerializedName("Reason")
        private String reason;
        @Expose
        @SerializedName("Treatment")
        private String treatment;

        /**
         * Reads the four strings in the exact order writeToParcel writes them; reordering only one
         * side would swap, for example, reason and treatment.
         */
        protected MedicalVisit(Parcel in) {
            dateOfVisit = in.readString();
            drName = in.readString();
            reason = in.readString();
            treatment = in.readString();
        }

        /**
         * Returns the date text as received, with no parsing or formatting.
         */
        public String getDateOfVisit() {
            return dateOfVisit;
        }

        public String getDrName() {
            return drName;
        }

        public String getReason() {
            return reason;
        }

        public String getTreatment() {
            return treatment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in declaration order, which the parcel constructor relies on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dateOfVisit);
            dest.writeString(drName);
            dest.writeString(reason);
            dest.writeString(treatment);
        }
}
