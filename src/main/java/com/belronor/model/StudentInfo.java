/*
 * Holds a student summary that Gson fills from the keys AdmNo, ClassName, ContactNo, FatherName
 * and StudentName, all kept as strings, and passes it between components as a Parcelable. The only
 * constructor reads from a Parcel. Every field has a getter, and the parcel layout is five strings
 * in declaration order.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInfo  implements Parcelable {


        public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
            @Override
            public StudentInfo createFromParcel(Parcel in) {
                return new StudentInfo(in);
            }

            @Override
            public StudentInfo[] newArray(int size) {
                return new StudentInfo[size];
            }
        };

        /**
         * The admission number is kept as text, so leading zeros or letters survive as received.
         */
        @Expose
        @SerializedName("AdmNo")
        private String admNo;
        @Expose
        @SerializedName("ClassName")
        private String className;
        @Expose
        @SerializedName("ContactNo")
        private String contactNo;
        @Expose
        @SerializedName("FatherName")
        private String fatherName;
        @Expose
        @SerializedName("StudentName")
        private String studentName;

        /**
         * Reads the five strings in writeToParcel's order; because all are strings, a mismatch
         * would not fail but would put values in the wrong fields.
         */
        protected StudentInfo(Parcel in) {
            admNo = in.readString();
            className = in.readString();
            contactNo = in.readString();
            fatherName = in.readString();
            studentName = in.readString();
        }

        public String getAdmNo() {
            return admNo;
        }

        public String getClassName() {
            return className;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getFatherName() {
            return fatherName;
        }

        public String getStudentName() {
            return studentName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keeps the same field order as the constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(admNo);
            dest.writeString(className);
            dest.writeString(contactNo);
            dest.writeString(fatherName);
            dest.writeString(studentName);
        }

}
