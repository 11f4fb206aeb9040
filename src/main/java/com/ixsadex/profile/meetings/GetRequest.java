package com.ixsadex.profile.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getRequest: status "1" with the meeting requests waiting for the user's answer.
 */
public class GetRequest {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<GetRequestData> data;

    public String getStatus() {
        return status;
    }

    public List<GetRequestData> getData() {
        return data;
    }
}
