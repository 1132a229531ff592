/*
 * Serves as the Gson target for both the Works and PrevWorks arrays, and through ApprovedWork for
 * pending approvals, so a change to any field or key affects all of them. Each field has one JSON
 * key, but many getters are pairs over one field, so renaming or changing a field changes every
 * alias. A few fields are device-side state with no JSON key, set through setters.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A homework, test, assignment or notice work item (arrays Works, PrevWorks). Several getters
 * are the same value under the names different screens read.
 */
public class HomeworkItem {

    /**
     * Id and WorkId are separate keys and may differ. getRowId is a second name for id, not for
     * workId.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("WorkId")
    @Expose
    private int workId;
    @SerializedName("WorkType")
    @Expose
    private String type;
    @SerializedName("WorkTitle")
    @Expose
    private String title;
    /**
     * A single field behind getDate, getWorkDate and getDueDate, so all three return the same
     * WorkDate string.
     */
    @SerializedName("WorkDate")
    @Expose
    private String date;
    /**
     * selectedDate and fromDate are further date strings kept apart from date. None of them is
     * parsed here.
     */
    @SerializedName("SelectedDate")
    @Expose
    private String selectedDate;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    /**
     * Read by both isRevised and isNewFormat.
     */
    @SerializedName("IsRevised")
    @Expose
    private boolean revised;
    /**
     * getNewCreatedDate returns this same value, and getNewDate returns revisedWorkDate. Neither
     * falls back to createdDate or date when the revised value is null.
     */
    @SerializedName("RevisedCreatedDate")
    @Expose
    private String revisedCreatedDate;
    @SerializedName("RevisedWorkDate")
    @Expose
    private String revisedWorkDate;
    /**
     * Also returned by getSubmittedDate.
     */
    @SerializedName("SubmissionDate")
    @Expose
    private String submissionDate;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * subject and teacher each have two getters (getSubjectName and getTeacherName) that return
     * the same string.
     */
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("Teacher")
    @Expose
    private String teacher;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Grade")
    @Expose
    private String grade;
    /**
     * filePath, videoLink and studyLink are independent, and any of them may be null. No getter
     * chooses between them.
     */
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("VideoLink")
    @Expose
    private String videoLink;
    @SerializedName("StudyLink")
    @Expose
    private String studyLink;
    /**
     * Primitive, so a missing ApprovalStatus reads 0.
     */
    @SerializedName("ApprovalStatus")
    @Expose
    private int approvalStatus;
    /**
     * isEnableComment and isCommentEnabled both return this flag.
     */
    @SerializedName("EnableComment")
    @Expose
    private boolean enableComment;
    /**
     * The boolean flags all default to false when their key is absent.
     */
    @SerializedName("IsSolution")
    @Expose
    private boolean solution;
    @SerializedName("IsWorkSubmitted")
    @Expose
    private boolean workSubmitted;
    @SerializedName("IsRestorable")
    @Expose
    private boolean restorable;
    @SerializedName("IsReadOnly")
    @Expose
    private boolean readOnly;
    /**
     * Null when Images is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Images")
    @Expose
    private ArrayList<AchievementImage> images;
    /**
     * Device-side list position, 0 until setPosition is called.
     */
    private int position;
    /**
     * Device-side flags with no JSON key, changed only through their setters.
     */
    private boolean editable;
    private boolean showInactive;

    public int getId() {
        return id;
    }

    public int getRowId() {
        return id;
    }

    public int getWorkId() {
        return workId;
    }

    public String getType() {
        return type;
    }

    public String getWorkType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getWorkDate() {
        return date;
    }

    /**
     * The due date is the WorkDate value, not submissionDate.
     */
    public String getDueDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public boolean isRevised() {
        return revised;
    }

    public boolean isNewFormat() {
        return revised;
    }

    public String getRevisedCreatedDate() {
        return revisedCreatedDate;
    }

    public String getNewCreatedDate() {
        return revisedCreatedDate;
    }

    public String getRevisedWorkDate() {
        return revisedWorkDate;
    }

    public String getNewDate() {
        return revisedWorkDate;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getSubmittedDate() {
        return submissionDate;
    }

    public String getDescription() {
        return description;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherName() {
        return teacher;
    }

    public String getClassName() {
        return className;
    }

    public String getGrade() {
        return grade;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getStudyLink() {
        return studyLink;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isEnableComment() {
        return enableComment;
    }

    public boolean isCommentEnabled() {
        return enableComment;
    }

    public boolean isSolution() {
        return solution;
    }

    public boolean isWorkSubmitted() {
        return workSubmitted;
    }

    public boolean isRestorable() {
        return restorable;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public ArrayList<AchievementImage> getImages() {
        return images;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowInactive(boolean showInactive) {
        this.showInactive = showInactive;
    }
}
