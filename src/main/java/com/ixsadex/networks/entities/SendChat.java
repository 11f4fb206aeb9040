package com.ixsadex.networks.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the events API calls that only report an outcome. Members are added as callers read them.
 */
public class SendChat {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
