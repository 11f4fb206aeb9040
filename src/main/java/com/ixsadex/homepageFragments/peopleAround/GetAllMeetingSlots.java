package com.ixsadex.homepageFragments.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The time slots of a date and meeting point for the two attendees, after a placeholder first row.
 */
public class GetAllMeetingSlots {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<GetAllMeetingSlotData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetAllMeetingSlotData> getData() {
        return data;
    }
}
