/*
 * Read-only holder for one schedule entry parsed by Gson, each field bound to the JSON key in its
 * @SerializedName; there are no setters, so values come only from parsing.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An online class or test schedule; typeId 0-3.
 */
public class OnlineScheduleItem {

    @SerializedName("ScheduleId")
    @Expose
    private int scheduleId;

    @SerializedName("Link")
    @Expose
    private String link;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("TeacherName")
    @Expose
    private String teacherName;
    @SerializedName("ScheduleType")
    @Expose
    private String scheduleType;
    /**
     * Both dates are kept as the text the answer gives; nothing here parses them.
     */
    @SerializedName("DateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("DateTill")
    @Expose
    private String dateTill;
    /**
     * Numeric kind, kept apart from the scheduleType text; AddOnlineScheduleActivity sends TypeId
     * 1 for a test and 0 otherwise when creating one.
     */
    @SerializedName("TypeId")
    @Expose
    private int typeId;
    /**
     * The three flags come from IsOnline, IsMultiSession and IsDeleted; a key missing from the
     * JSON leaves its flag at false.
     */
    @SerializedName("IsOnline")
    @Expose
    private boolean online;
    @SerializedName("IsMultiSession")
    @Expose
    private boolean multiSession;
    @SerializedName("IsDeleted")
    @Expose
    private boolean deleted;

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTill() {
        return dateTill;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isMultiSession() {
        return multiSession;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getLink() {
        return link;
    }
}
