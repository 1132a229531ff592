/*
 * Tracks one syllabus row. Gson fills the topic, sub-topic, coverage and counts from the keys in
 * @SerializedName, while the unannotated fields (selected, reviewed and held flags set through
 * setters, plus a sequence number) hold local state. The object can cross Android components as a
 * Parcelable and can also go through Java serialization. Besides the plain getters it offers a
 * second set of accessors that return the same fields under other names, so changing a field
 * changes both views.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java serialization covers the instance fields, which are all strings, ints and booleans, and the
 * static CREATOR is not part of the serialized state.
 */
public class SyllabusTopicProgress implements Parcelable, java.io.Serializable {
    public static final Creator<SyllabusTopicProgress> CREATOR = new Creator<SyllabusTopicProgress>() {
        @Override
        public SyllabusTopicProgress createFromParcel(Parcel in) {
            return new SyllabusTopicProgress(in);
        }

        @Override
        public SyllabusTopicProgress[] newArray(int size) {
            return new SyllabusTopicProgress[size];
        }
    };
    @SerializedName("SyllabusId")
    @Expose
    private String syllabusId;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("SubTopics")
    @Expose
    private String subTopics;
    @SerializedName("IsCovered")
    @Expose
    private boolean isCovered;
    @SerializedName("CompletionDate")
    @Expose
    private String completionDate;
    @SerializedName("LecturesHeld")
    @Expose
    private int lecturesHeld;
    @SerializedName("TopicCount")
    @Expose
    private int topicCount;
    private boolean isSelected;
    private boolean isReviewed;
    private boolean isHeld;
    private int sequence;

    /**
     * This no-arg constructor serves Gson and callers who build a row by hand. Fields keep the
     * Java defaults (null, 0, false) until they are set.
     */
    public SyllabusTopicProgress() {
    }

    protected SyllabusTopicProgress(Parcel in) {
        syllabusId = in.readString();
        topic = in.readString();
        subTopics = in.readString();
        completionDate = in.readString();
        // sequence is read right after the four strings and before the four flag bytes, matching
        // writeToParcel, and it has no getter.
        sequence = in.readInt();
        // The flags are read in the order covered, reviewed, held, selected. Each is one byte, so
        // a reorder on only one side would silently swap flags.
        isCovered = in.readByte() != 0;
        isReviewed = in.readByte() != 0;
        isHeld = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        lecturesHeld = in.readInt();
        topicCount = in.readInt();
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getTopic() {
        return topic;
    }

    public String getSubTopics() {
        return subTopics;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isReviewed() {
        return isReviewed;
    }

    public void setReviewed(boolean reviewed) {
        isReviewed = reviewed;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public boolean isHeld() {
        return isHeld;
    }

    public void setHeld(boolean held) {
        isHeld = held;
    }

    public boolean isCovered() {
        return isCovered;
    }

    /**
     * The names the syllabus screen reads: the row text is the sub-topic, the heading is the
     * topic, shown on the row marked held (the first row of its topic).
     */
    public String getTopicName() {
        return subTopics;
    }

    /**
     * getDate, isMainTopic, getMainTopic, getNumberOfClasses and isCheckable return
     * completionDate, isHeld, topic, lecturesHeld and isReviewed respectively, so the setters on
     * the original fields show up through these names too.
     */
    public String getDate() {
        return completionDate;
    }

    public boolean isMainTopic() {
        return isHeld;
    }

    public String getMainTopic() {
        return topic;
    }

    public int getNumberOfClasses() {
        return lecturesHeld;
    }

    public boolean isCheckable() {
        return isReviewed;
    }

    public void setCovered(boolean covered) {
        isCovered = covered;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(syllabusId);
        dest.writeString(topic);
        dest.writeString(subTopics);
        dest.writeString(completionDate);
        dest.writeInt(sequence);
        dest.writeByte((byte) (isCovered ? 1 : 0));
        dest.writeByte((byte) (isReviewed ? 1 : 0));
        dest.writeByte((byte) (isHeld ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(lecturesHeld);
        dest.writeInt(topicCount);
    }
}
