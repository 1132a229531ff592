/*
 * Models one notice with its recipients and attached images, parsed by Gson from the keys in
 * @SerializedName and moved between Android components as a Parcelable. Alongside the JSON fields
 * it keeps fields without annotations (recipient names, priority, sort order, summary, signature,
 * footer), which the parcel still carries. writeToParcel writes the scalars first, then the two
 * typed lists and the string list, then the remaining values, and the Parcel constructor must read
 * them in that exact sequence.
 */
package com.belronor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parcelable notice with nested lists of Recipient and AchievementImage. Those element types must keep
 * their own CREATORs and write/read pairs consistent.
 */
public class Notice implements Parcelable {
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("NoticeDateTime")
    @Expose
    private String noticeDateTime;
    @SerializedName("NoticeCreationDate")
    @Expose
    private String noticeCreationDate;
    @SerializedName("EntityFor")
    @Expose
    private String entityFor;
    @SerializedName("NoticeId")
    @Expose
    private int noticeId;
    @SerializedName("IsComment")
    @Expose
    private boolean isComment;
    @SerializedName("Entities")
    @Expose
    private ArrayList<Recipient> entities;
    @SerializedName("NoticeImages")
    @Expose
    private ArrayList<AchievementImage> noticeImages;
    /**
     * No getter exposes these fields, but writeToParcel and the Parcel constructor still carry
     * them, so a parceled copy keeps their values.
     */
    private ArrayList<String> recipientNames;
    /**
     * Starts at -1 for a newly allocated object, and the Parcel constructor overwrites it with
     * whatever value was written.
     */
    private int priority=-1;
    private int sortOrder;
    private String summary;
    private String signature;
    private String footer;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;

    protected Notice(Parcel in) {
        title = in.readString();
        description = in.readString();
        noticeDateTime = in.readString();
        noticeCreationDate = in.readString();
        entityFor = in.readString();
        noticeId = in.readInt();
        isComment = in.readByte() != 0;
        // Each element is rebuilt with Recipient.CREATOR, and a list written as null by
        // writeTypedList comes back as null, not empty.
        entities = in.createTypedArrayList(Recipient.CREATOR);
        noticeImages = in.createTypedArrayList(AchievementImage.CREATOR);
        recipientNames = in.createStringArrayList();
        priority = in.readInt();
        sortOrder = in.readInt();
        summary = in.readString();
        // footer is read before signature, following the write order rather than the field
        // declaration order. Both are strings, so swapping only one side would exchange their
        // values without any error.
        footer = in.readString();
        signature = in.readString();
        createdBy = in.readString();
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public ArrayList<Recipient> getEntities() {
        return entities;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public ArrayList<AchievementImage> getNoticeImages() {
        return noticeImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoticeCreationDate() {
        return noticeCreationDate;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public String getDescription() {
        return description;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComment() {
        return isComment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(noticeDateTime);
        dest.writeString(noticeCreationDate);
        dest.writeString(entityFor);
        dest.writeInt(noticeId);
        dest.writeByte((byte) (isComment ? 1 : 0));
        // Written as a length followed by each element's own writeToParcel, so the element classes
        // decide the inner layout.
        dest.writeTypedList(entities);
        dest.writeTypedList(noticeImages);
        dest.writeStringList(recipientNames);
        dest.writeInt(priority);
        dest.writeInt(sortOrder);
        dest.writeString(summary);
        dest.writeString(footer);
        dest.writeString(signature);
        dest.writeString(createdBy);
    }
}
