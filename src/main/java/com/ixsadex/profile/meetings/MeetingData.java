/*
 * Gson model for one agreed meeting in the getMeeting reply; each field comes from the JSON key in
 * its annotation, and only getters read it back.
 */
package com.ixsadex.profile.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An agreed meeting: user_id and name are the other attendee's. photo and fbid are "" when absent.
 */
public class MeetingData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * A single name key, unlike GetRequestData, which carries first_name and last_name separately.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("meeting_date")
    @Expose
    private String meetingDate;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * meetingId names the meeting itself, while userId names the other attendee.
     */
    @SerializedName("meeting_id")
    @Expose
    private String meetingId;
    @SerializedName("fbid")
    @Expose
    private String fbid;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMessage() {
        return message;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getFbid() {
        return fbid;
    }
}
