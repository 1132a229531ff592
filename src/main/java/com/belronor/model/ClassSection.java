/*
 * Models a class and section that Gson fills from JSON, that a list can show and tick through the
 * CheckableItem methods, and that travels as a Parcelable. The checked field backs both isChecked
 * and isSelected, and setChecked is the only setter that changes it. getDisplayName reads name but
 * fills it from className when name is empty. A section built with the two-argument constructor
 * therefore gains a name the first time it is displayed, and that name is then written to any
 * later parcel.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belronor.common.CheckableItem;

public class ClassSection implements Parcelable, CheckableItem<ClassSection> {
    public static final Creator<ClassSection> CREATOR = new Creator<ClassSection>() {
        @Override
        public ClassSection createFromParcel(Parcel in) {
            return new ClassSection(in);
        }

        @Override
        public ClassSection[] newArray(int size) {
            return new ClassSection[size];
        }
    };
    @SerializedName("TeacherClassId")
    @Expose
    private int teacherClassId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ClassId")
    @Expose
    private int classId;
    @SerializedName("Section")
    @Expose
    private String section;
    /**
     * flagged and checked have no JSON key and hold local state only. They are kept across a
     * parcel as two bytes, flagged first.
     */
    private boolean flagged;
    private boolean checked;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Color")
    @Expose
    private String color;

    public ClassSection() {
    }

    /**
     * teacherClassId is read last here, matching the order in writeToParcel.
     */
    private ClassSection(Parcel in) {
        name = in.readString();
        classId = in.readInt();
        section = in.readString();
        flagged = in.readByte() != 0;
        checked = in.readByte() != 0;
        className = in.readString();
        color = in.readString();
        teacherClassId = in.readInt();
    }

    /**
     * Built without a name; getDisplayName falls back to className.
     */
    public ClassSection(String className, int classId) {
        this.className = className;
        this.classId = classId;
    }

    @Override
    public String getDisplayName() {
        // TextUtils.isEmpty treats both null and "" as empty. For example, new
        // ClassSection("VIII", 4) starts with a null name, so the first call stores and returns
        // "VIII". If className is also null, the call returns null and the same check runs again
        // on the next call.
        if (TextUtils.isEmpty(name))
            name = getClassName();

        return name;
    }

    @Override
    public String getItemId() {
        // The item id is the class id as decimal text, so classId 12 gives "12". Two objects with
        // the same classId share an id whatever their section.
        return String.valueOf(classId);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getStatus() {
        // The status here is always 0, and no field affects it.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public String getSection() {
        return section;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    /**
     * Returns the same value as isChecked, because both read the checked field.
     */
    public boolean isSelected() {
        return checked;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(classId);
        dest.writeString(section);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(className);
        dest.writeString(color);
        dest.writeInt(teacherClassId);
    }
}
