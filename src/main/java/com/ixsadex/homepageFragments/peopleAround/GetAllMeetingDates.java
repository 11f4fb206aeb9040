package com.ixsadex.homepageFragments.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The days meetings can be set on. The first entry is a "Select" placeholder, as the date spinner
 * treats position 0 as nothing chosen.
 */
public class GetAllMeetingDates {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<String> data;

    public String getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
