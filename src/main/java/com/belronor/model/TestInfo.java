/*
 * Holds a test's id and name, filled by Gson from TestId and TestName, and passes them between
 * components as a Parcelable.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestInfo implements Parcelable {

    public static final Creator<TestInfo> CREATOR = new Creator<TestInfo>() {
        @Override
        public TestInfo createFromParcel(Parcel in) {
            return new TestInfo(in);
        }

        @Override
        public TestInfo[] newArray(int size) {
            return new TestInfo[size];
        }
    };
    /**
     * Stored as a double, so a JSON id of 12 is held as 12.0 and compares as a floating-point
     * value.
     */
    @Expose
    @SerializedName("TestId")
    private double testId;
    @Expose
    @SerializedName("TestName")
    private String testName;

    /**
     * Reads a double and then a string, in the order writeToParcel writes them.
     */
    protected TestInfo(Parcel in) {
        testId = in.readDouble();
        testName = in.readString();
    }

    public double getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(testId);
        dest.writeString(testName);
    }
}
