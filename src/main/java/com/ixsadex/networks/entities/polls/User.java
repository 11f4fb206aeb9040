/*
 * Gson target holding a status and a list of poll Data objects, with no logic beyond the parsed
 * values.
 */
package com.ixsadex.networks.entities.polls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of allPolls (bio/all_polls/): status "1" and the event's polls.
 */
public class User {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no data key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }
}
