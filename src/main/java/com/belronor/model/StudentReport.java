/*
 * Holds one student's progress counts, each kind of work as a submitted or attended count next to
 * its total, filled from JSON through Gson's serialized names and passed between Android
 * components as a Parcelable. Values enter only through the two constructors; there are no
 * setters, so a report stays as built.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentReport implements Parcelable {

    @SerializedName("AssignmentSubmitted")
    @Expose
    private int assignmentSubmitted;
    @SerializedName("OnlineTestSubmitted")
    @Expose
    private int onlineTestSubmitted;
    @SerializedName("ScheduleAttended")
    @Expose
    private int scheduleAttended;
    /**
     * Read from JSON and carried through parcels, though no getter returns it here.
     */
    @SerializedName("StudentId")
    @Expose
    private int studentId;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("TestSubmitted")
    @Expose
    private int testSubmitted;
    @SerializedName("TotalAssignment")
    @Expose
    private int totalAssignment;
    @SerializedName("TotalOnlineTest")
    @Expose
    private int totalOnlineTest;
    @SerializedName("TotalSchedule")
    @Expose
    private int totalSchedule;
    @SerializedName("TotalTest")
    @Expose
    private int totalTest;
    @SerializedName("TotalWork")
    @Expose
    private int totalWork;
    @SerializedName("WorkSubmitted")
    @Expose
    private int workSubmitted;

    /**
     * Arguments follow the field order, which is the alphabetical order of the JSON names:
     * scheduleAttended comes third and totalSchedule ninth. All are ints except studentName, so a
     * swapped pair of counts still compiles.
     */
    public StudentReport(int assignmentSubmitted, int onlineTestSubmitted, int scheduleAttended, int studentId, String studentName, int testSubmitted, int totalAssignment, int totalOnlineTest, int totalSchedule, int totalTest, int totalWork, int workSubmitted) {
        this.assignmentSubmitted = assignmentSubmitted;
        this.onlineTestSubmitted = onlineTestSubmitted;
        this.scheduleAttended = scheduleAttended;
        this.studentId = studentId;
        this.studentName = studentName;
        this.testSubmitted = testSubmitted;
        this.totalAssignment = totalAssignment;
        this.totalOnlineTest = totalOnlineTest;
        this.totalSchedule = totalSchedule;
        this.totalTest = totalTest;
        this.totalWork = totalWork;
        this.workSubmitted = workSubmitted;
    }

    /**
     * Reads eleven ints and one string in field order, with studentName fifth. writeToParcel must
     * keep the same sequence, or every later count lands in the wrong field.
     */
    protected StudentReport(Parcel in) {
        assignmentSubmitted = in.readInt();
        onlineTestSubmitted = in.readInt();
        scheduleAttended = in.readInt();
        studentId = in.readInt();
        studentName = in.readString();
        testSubmitted = in.readInt();
        totalAssignment = in.readInt();
        totalOnlineTest = in.readInt();
        totalSchedule = in.readInt();
        totalTest = in.readInt();
        totalWork = in.readInt();
        workSubmitted = in.readInt();
    }

    public static final Creator<StudentReport> CREATOR = new Creator<StudentReport>() {
        @Override
        public StudentReport createFromParcel(Parcel in) {
            return new StudentReport(in);
        }

        @Override
        public StudentReport[] newArray(int size) {
            return new StudentReport[size];
        }
    };

    public int getAssignmentSubmitted() {
        return assignmentSubmitted;
    }

    public int getOnlineTestSubmitted() {
        return onlineTestSubmitted;
    }

    public int getScheduleAttended() {
        return scheduleAttended;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getTestSubmitted() {
        return testSubmitted;
    }

    public int getTotalAssignment() {
        return totalAssignment;
    }

    public int getTotalOnlineTest() {
        return totalOnlineTest;
    }

    public int getTotalSchedule() {
        return totalSchedule;
    }

    public int getTotalTest() {
        return totalTest;
    }

    public int getTotalWork() {
        return totalWork;
    }

    public int getWorkSubmitted() {
        return workSubmitted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor field by field; a null studentName is written as null and
        // comes back as null.
        dest.writeInt(assignmentSubmitted);
        dest.writeInt(onlineTestSubmitted);
        dest.writeInt(scheduleAttended);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeInt(testSubmitted);
        dest.writeInt(totalAssignment);
        dest.writeInt(totalOnlineTest);
        dest.writeInt(totalSchedule);
        dest.writeInt(totalTest);
        dest.writeInt(totalWork);
        dest.writeInt(workSubmitted);
    }
}
