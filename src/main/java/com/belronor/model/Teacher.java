/*
 * Teacher record that serves as an entry in a checkable list through the CheckableItem methods and
 * is passed between components as a Parcelable. Gson fills email, contact number, name, picture
 * and id from JSON keys, while the checked and selected flags are UI state with no JSON mapping
 * but are still parceled. The Parcel constructor and writeToParcel share one order, which differs
 * from the declaration order: email, name, contactNo, teacherId, pic, checked, selected.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belronor.common.CheckableItem;

public class Teacher implements CheckableItem<Teacher>, Parcelable {

    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {

        @Override
        public Teacher createFromParcel(Parcel in) {
            return new Teacher(in);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("TeacherId")
    private String teacherId;

    /**
     * checked backs the CheckableItem isChecked and setChecked methods; selected is a separate
     * flag with its own accessors, and neither one changes the other.
     */
    private boolean checked;

    private boolean selected;



    public Teacher() { }

    protected Teacher(Parcel parcel) {

        email = parcel.readString();
        name = parcel.readString();
        contactNo = parcel.readString();
        teacherId = parcel.readString();
        pic = parcel.readString();
        checked = parcel.readByte() != 0;
        selected = parcel.readByte() != 0;
    }

    /**
     * Leaves email, contactNo and pic null; getPic still returns "".
     */
    public Teacher(String teacherId, String name) {

        this.teacherId = teacherId;
        this.name = name;
    }

    /**
     * The name shown in a checkable list: the teacher's name.
     */
    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * The teacher id.
     */
    @Override
    public String getItemId() {
        // Returns the same value as getId.
        return teacherId;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getStatus() {
        // Always 0, whatever checked or selected hold.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the contactNo
     */
    public String getContactNo() {
        return contactNo;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the pic
     */
    public String getPic() {
        // Returns "" when no picture was set, so callers always get a non-null string.
        return pic == null ? "" : pic;
    }

    /**
     * @return the teacherId
     */
    public String getId() {
        return teacherId;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @param teacherId the teacherId to set
     */
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must mirror the Parcel constructor's order; swapping name and email on only one side
        // would swap them on every round trip.
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(contactNo);
        dest.writeString(teacherId);
        dest.writeString(pic);
        dest.writeByte(checked ? (byte) 1 : 0);
        dest.writeByte(selected ? (byte) 1 : 0);
    }
}
