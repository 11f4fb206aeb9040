package com.ixsadex.networks.entities.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the attendee list: status "1", the total count of matching attendees (read from
 * page 1 only) and the page's rows.
 */
public class GetPeopleAround {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("data")
    @Expose
    private List<PeopleAroundData> data;

    public String getStatus() {
        return status;
    }

    public Integer getCount() {
        return count;
    }

    public List<PeopleAroundData> getData() {
        return data;
    }
}
