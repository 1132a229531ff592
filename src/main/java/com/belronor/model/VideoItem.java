/*
 * Video record parsed by Gson, with the string VideoId kept apart from the numeric Id; schoolVideo
 * has no serialized name and changes only through setSchoolVideo.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A study video (SubjectsVideos[].Videos); schoolVideo is set on the device.
 */
public class VideoItem {

    @SerializedName("VideoId")
    @Expose
    private String videoId;
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * False unless setSchoolVideo is called.
     */
    private boolean schoolVideo;

    public String getVideoId() {
        return videoId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setSchoolVideo(boolean schoolVideo) {
        this.schoolVideo = schoolVideo;
    }
}
