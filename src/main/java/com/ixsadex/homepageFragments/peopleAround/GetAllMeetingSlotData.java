package com.ixsadex.homepageFragments.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time slot, e.g. "10:00 AM", with status "1" when free and "0" when already booked.
 */
public class GetAllMeetingSlotData {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("slot")
    @Expose
    private String slot;

    public String getStatus() {
        return status;
    }

    public String getSlot() {
        return slot;
    }
}
