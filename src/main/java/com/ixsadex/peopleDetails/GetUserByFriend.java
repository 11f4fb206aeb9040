/*
 * Gson target holding a status and one attendee detail object, read through two getters.
 */
package com.ixsadex.peopleDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getUserByFriend: status "1" and the attendee's details.
 */
public class GetUserByFriend {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A single object, not a list, and null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private GetUserbyFriendDatas data;

    public String getStatus() {
        return status;
    }

    public GetUserbyFriendDatas getData() {
        return data;
    }
}
