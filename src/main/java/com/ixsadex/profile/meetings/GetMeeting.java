/*
 * Gson fills status and the data list from the reply's JSON keys, each list entry becoming a
 * MeetingData, and the two getters only hand back what was parsed.
 */
package com.ixsadex.profile.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getMeeting: status "1" with the user's agreed meetings.
 */
public class GetMeeting {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<MeetingData> data;

    public String getStatus() {
        return status;
    }

    public List<MeetingData> getData() {
        return data;
    }
}
