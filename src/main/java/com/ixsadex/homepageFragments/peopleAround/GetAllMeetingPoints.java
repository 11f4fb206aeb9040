package com.ixsadex.homepageFragments.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The meeting points open on a date, after a placeholder first row. A status other than "1" means
 * the date has no points, and the screen offers a free time instead.
 */
public class GetAllMeetingPoints {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<GetAllMeetingPointDatas> data;

    public String getStatus() {
        return status;
    }

    public List<GetAllMeetingPointDatas> getData() {
        return data;
    }
}
