/*
 * Holds a user summary of eight strings and three flags, which it passes between components as a
 * Parcelable. Unlike the other models here it has no Gson annotations, so a Gson instance that
 * requires @Expose would skip every field. A default Gson would instead map the fields by their
 * Java names. Values are set through the no-arg constructor and setters or restored from a Parcel.
 * writeToParcel writes the eight strings in declaration order followed by the three booleans as
 * bytes, and the Parcel constructor reads them back in that same order.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSummary implements Parcelable {
    public static final Creator<UserSummary> CREATOR = new Creator<UserSummary>() {
        @Override
        public UserSummary createFromParcel(Parcel in) {
            return new UserSummary(in);
        }

        @Override
        public UserSummary[] newArray(int size) {
            return new UserSummary[size];
        }
    };
    private String code;
    private String name;
    private String type;
    private String description;
    private String category;
    private String label;
    private String status;
    private String remark;
    /**
     * In the parcel the three flags follow the strings as active, flagged, enabled. All three are
     * single bytes, so putting two of them in the wrong order in one method would silently swap
     * their values rather than fail.
     */
    private boolean active;
    private boolean flagged;
    private boolean enabled;

    public UserSummary() {
    }

    /**
     * Reads the values in writeToParcel's order, and any nonzero byte reads as true.
     */
    protected UserSummary(Parcel in) {
        code = in.readString();
        name = in.readString();
        type = in.readString();
        description = in.readString();
        category = in.readString();
        label = in.readString();
        status = in.readString();
        remark = in.readString();
        active = in.readByte() != 0;
        flagged = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    public String getStatus() {
        return status;
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(label);
        dest.writeString(status);
        dest.writeString(remark);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
