/*
 * Holds one timetable slot (subject, class, teacher, day, period and timings) as Gson reads it
 * from JSON, together with local display state, and passes it between components as a Parcelable.
 * Fields without @Expose, such as selected, locked, hidden, note, extraInfo and remarks, have no
 * JSON key, and in this class only the Parcel constructor assigns them. writeToParcel sends
 * twenty-one values, and the Parcel constructor reads the same twenty-one in order. position is
 * the one field left out of the parcel, so every copy built from a Parcel starts again at -1 until
 * setPosition is called.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimetableEntry2 implements Parcelable {
    public static final Creator<TimetableEntry2> CREATOR = new Creator<TimetableEntry2>() {
        @Override
        public TimetableEntry2 createFromParcel(Parcel in) {
            return new TimetableEntry2(in);
        }

        @Override
        public TimetableEntry2[] newArray(int size) {
            return new TimetableEntry2[size];
        }
    };
    /**
     * -1 means no position has been set. This initializer also runs before the Parcel constructor
     * body, which is why unparcelled copies start at -1.
     */
    private int position = -1;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("TeacherName")
    @Expose
    private String teacherName;
    @SerializedName("Timings")
    @Expose
    private String timings;
    @SerializedName("DayOfWeek")
    @Expose
    private String dayOfWeek;
    @SerializedName("Period")
    @Expose
    private String period;
    /**
     * The ids are plain ints, so a JSON entry missing one of these keys leaves that id at 0.
     */
    @SerializedName("TeacherId")
    @Expose
    private int teacherId;
    @SerializedName("ClassId")
    @Expose
    private int classId;
    @SerializedName("SubjectId")
    @Expose
    private int subjectId;
    @SerializedName("TeacherClassId")
    @Expose
    private int teacherClassId;
    /**
     * selected, locked and hidden each travel as one byte, 1 for true and 0 for false, at their
     * own place in the parcel order.
     */
    private boolean selected;
    @SerializedName("Pic")
    @Expose
    private String pic;
    private String extraInfo;
    private boolean locked;
    private boolean hidden;
    private String note;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("IsOptional")
    @Expose
    private boolean optional;
    @SerializedName("IsClassIncharge")
    @Expose
    private boolean classIncharge;
    private String remarks;

    /**
     * Used by Gson so that field initializers such as position run.
     */
    private TimetableEntry2() {
    }

    /**
     * Reads the values in the same order writeToParcel writes them, and any nonzero byte reads as
     * true. Adding a field means inserting its read here and its write there at the same position.
     */
    public TimetableEntry2(Parcel in) {
        subjectName = in.readString();
        className = in.readString();
        teacherName = in.readString();
        timings = in.readString();
        dayOfWeek = in.readString();
        period = in.readString();
        teacherId = in.readInt();
        classId = in.readInt();
        subjectId = in.readInt();
        teacherClassId = in.readInt();
        selected = in.readByte() != 0;
        pic = in.readString();
        extraInfo = in.readString();
        locked = in.readByte() != 0;
        hidden = in.readByte() != 0;
        note = in.readString();
        userId = in.readString();
        color = in.readString();
        optional = in.readByte() != 0;
        classIncharge = in.readByte() != 0;
        remarks = in.readString();
    }

    public String getColor() {
        return color;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getUserId() {
        return userId;
    }

    public int getClassId() {
        return classId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName() {
        return className;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns -1 unless setPosition has been called on this instance since it was created or
     * unparcelled.
     */
    public int getPosition() {
        return position;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTimings() {
        return timings;
    }

    public boolean isClassIncharge() {
        return classIncharge;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads the fields
        dest.writeString(subjectName);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(timings);
        dest.writeString(dayOfWeek);
        dest.writeString(period);
        dest.writeInt(teacherId);
        dest.writeInt(classId);
        dest.writeInt(subjectId);
        dest.writeInt(teacherClassId);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(pic);
        dest.writeString(extraInfo);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(note);
        dest.writeString(userId);
        dest.writeString(color);
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeByte((byte) (classIncharge ? 1 : 0));
        dest.writeString(remarks);
    }

    /**
     * Stores any int as given, with no range check, and the value is not carried into a parcel.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
