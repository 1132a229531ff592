/*
 * Holds one topic assignment, naming the class, subject, topic, sub-topic and teacher plus a
 * syllabus id, parsed by Gson from the keys in @SerializedName and moved between Android
 * components as a Parcelable.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicAssignment implements Parcelable {
    public static final Creator<TopicAssignment> CREATOR = new Creator<TopicAssignment>() {
        @Override
        public TopicAssignment createFromParcel(Parcel in) {
            return new TopicAssignment(in);
        }

        @Override
        public TopicAssignment[] newArray(int size) {
            return new TopicAssignment[size];
        }
    };
    @SerializedName("Class")
    @Expose
    private String className;
    @SerializedName("SubTopic")
    @Expose
    private String subTopic;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("Teacher")
    @Expose
    private String teacher;
    @SerializedName("Topic")
    @Expose
    private String topic;
    /**
     * Unlike the other fields this one is public, so callers read and write syllabusId directly.
     * It is also the last value in the parcel.
     */
    @SerializedName("SyllabusId")
    @Expose
    public int syllabusId;

    protected TopicAssignment(Parcel in) {
        className = in.readString();
        subTopic = in.readString();
        subject = in.readString();
        // topic is read before teacher, unlike the declaration order, to match writeToParcel. Both
        // are strings, so a swap on only one side would exchange them silently.
        topic = in.readString();
        teacher = in.readString();
        syllabusId = in.readInt();
    }

    public String getClassName() {
        return className;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same sequence the constructor reads: five strings, then the int syllabusId.
        dest.writeString(className);
        dest.writeString(subTopic);
        dest.writeString(subject);
        dest.writeString(topic);
        dest.writeString(teacher);
        dest.writeInt(syllabusId);
    }
}
