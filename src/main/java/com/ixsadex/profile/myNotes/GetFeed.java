package com.ixsadex.profile.myNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the event feed, newest first. "more" is "1" while further pages exist.
 */
public class GetFeed {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("more")
    @Expose
    private String more;
    @SerializedName("data")
    @Expose
    private List<GetFeedData> data;

    public String getStatus() {
        return status;
    }

    public String getMore() {
        return more;
    }

    public List<GetFeedData> getData() {
        return data;
    }
}
