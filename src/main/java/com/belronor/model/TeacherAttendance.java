/*
 * Holds one teacher's attendance entry: identity and contact strings, in and out times, lateness,
 * and absence and substitution flags, mostly filled by Gson from the keys in @SerializedName.
 * isFlagged has no annotation and is local state changed through setFlagged, and the in and out
 * times can also be replaced in memory. Every field, isFlagged included, goes through the
 * Parcelable pair, whose order must match field for field.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherAttendance implements Parcelable {
    public static final Creator<TeacherAttendance> CREATOR = new Creator<TeacherAttendance>() {
        @Override
        public TeacherAttendance createFromParcel(Parcel in) {
            return new TeacherAttendance(in);
        }

        @Override
        public TeacherAttendance[] newArray(int size) {
            return new TeacherAttendance[size];
        }
    };
    private boolean isFlagged;
    @SerializedName("MarkedAbsent")
    @Expose
    private boolean markedAbsent;
    @SerializedName("SubstitutionAdded")
    @Expose
    private boolean substitutionAdded;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("InDateTime")
    @Expose
    private String inDateTime;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("OutDateTime")
    @Expose
    private String outDateTime;
    @SerializedName("Pic")
    @Expose
    private String pic;
    @SerializedName("TeacherId")
    @Expose
    private int teacherId;
    @SerializedName("LateBy")
    @Expose
    private String lateBy;
    @SerializedName("ClassName")
    @Expose
    private String className;
    /**
     * The JSON key LeaveApplyTeacherId maps to an int, which stays 0 when the key is absent.
     */
    @SerializedName("LeaveApplyTeacherId")
    @Expose
    private int leaveApplyTeacherId;

    /**
     * The read order starts with className and ends with the three flag bytes isFlagged,
     * markedAbsent and substitutionAdded. This is not the declaration order, so follow
     * writeToParcel when adding a field.
     */
    protected TeacherAttendance(Parcel in) {
        className = in.readString();
        contactNo = in.readString();
        email = in.readString();
        gender = in.readString();
        inDateTime = in.readString();
        name = in.readString();
        outDateTime = in.readString();
        pic = in.readString();
        // teacherId and leaveApplyTeacherId are adjacent ints, so swapping them on only one side
        // would exchange the two ids without any error.
        teacherId = in.readInt();
        leaveApplyTeacherId = in.readInt();
        lateBy = in.readString();
        isFlagged = in.readByte() != 0;
        markedAbsent = in.readByte() != 0;
        substitutionAdded = in.readByte() != 0;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getInDateTime() {
        return inDateTime;
    }

    public String getLateBy() {
        return lateBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLeaveApplyTeacherId() {
        return leaveApplyTeacherId;
    }

    public String getName() {
        return name;
    }

    public String getOutDateTime() {
        return outDateTime;
    }

    public String getPic() {
        return pic;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public boolean isMarkedAbsent() {
        return markedAbsent;
    }

    public boolean isSubstitutionAdded() {
        return substitutionAdded;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }

    /**
     * Stores the time string as given, with no format check, and the new value is what gets
     * parceled.
     */
    public void setInDateTime(String inDateTime) {
        this.inDateTime = inDateTime;
    }

    public void setOutDateTime(String outDateTime) {
        this.outDateTime = outDateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(inDateTime);
        dest.writeString(name);
        dest.writeString(outDateTime);
        dest.writeString(pic);
        dest.writeInt(teacherId);
        dest.writeInt(leaveApplyTeacherId);
        dest.writeString(lateBy);
        // Booleans go out as single bytes, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        dest.writeByte((byte) (markedAbsent ? 1 : 0));
        dest.writeByte((byte) (substitutionAdded ? 1 : 0));
    }
}
