package com.ixsadex.homepageFragments.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One meeting point: its id, sent back as point_id, and the name the spinner shows.
 */
public class GetAllMeetingPointDatas {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
