/*
 * Carries one student parsed by Gson and also serves as a CheckableItem row whose checked state
 * exists only on the device. The checkable contract is met by getDisplayName, getItemId and
 * getStatus, while the alias getters let one object serve screens that read phone, picture or
 * admission values under different names. Only id, name, display name and checked have setters, so
 * a Student can also be built by hand through the empty constructor.
 */
package com.belronor.model;

import com.belronor.common.CheckableItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student of a class, route or search list (array Students), also a checkable list row. Several
 * getters are the same value under the names different lists read.
 */
public class Student implements CheckableItem<Student> {

    @SerializedName("StudentId")
    @Expose
    private int studentId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("DisplayName")
    @Expose
    private String displayName;
    @SerializedName("ContactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("AlternateContactNumber")
    @Expose
    private String alternateContactNumber;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("AdmissionNumber")
    @Expose
    private String admissionNumber;
    @SerializedName("RollNumber")
    @Expose
    private String rollNumber;
    @SerializedName("TeacherName")
    @Expose
    private String teacherName;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("ClassIncharge")
    @Expose
    private String classIncharge;
    @SerializedName("ParentNames")
    @Expose
    private String parentNames;
    @SerializedName("IsActionsVisible")
    @Expose
    private boolean actionsVisible;
    @SerializedName("IsAttendanceEnabled")
    @Expose
    private boolean attendanceEnabled;
    private boolean checked;

    /**
     * Empty constructor for building a student by hand with the setters.
     */
    public Student() {
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getPhoneNumber() {
        return contactNumber;
    }

    public String getContactNo() {
        return contactNumber;
    }

    public String getAlternateContactNumber() {
        return alternateContactNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPicName() {
        return photo;
    }

    public String getPhotoName() {
        return photo;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public String getAdmissionCode() {
        return admissionNumber;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassName() {
        return className;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    public String getParentNames() {
        return parentNames;
    }

    public boolean isActionsVisible() {
        return actionsVisible;
    }

    public boolean isAttendanceEnabled() {
        return attendanceEnabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The name shown in a checkable list: the display name when one is set.
     */
    @Override
    public String getDisplayName() {
        // Only a null displayName falls back to name; any other value, even blank text, is
        // returned as it is.
        return displayName != null ? displayName : name;
    }

    /**
     * The student id as text.
     */
    @Override
    public String getItemId() {
        // For example, studentId 57 gives "57", and an unset id gives "0".
        return String.valueOf(studentId);
    }

    @Override
    public int getStatus() {
        // Every student reports status 0; nothing in the class changes it.
        return 0;
    }
}
