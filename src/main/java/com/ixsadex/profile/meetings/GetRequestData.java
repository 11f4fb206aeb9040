/*
 * Gson model for one entry of the getRequest reply, filled from the JSON keys in its annotations
 * and read only through getters; nothing changes it after parsing.
 */
package com.ixsadex.profile.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A meeting request to the user: user_id is the attendee who asks. photo and fbid are "" when
 * absent.
 */
public class GetRequestData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * meetingId identifies the request itself, while userId names the person asking; the reply
     * sends them as separate keys.
     */
    @SerializedName("meeting_id")
    @Expose
    private String meetingId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Stays the server's text; no date parsing happens in this class.
     */
    @SerializedName("meeting_date")
    @Expose
    private String meetingDate;
    @SerializedName("fbid")
    @Expose
    private String fbid;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;

    public String getUserId() {
        return userId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getFbid() {
        return fbid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
