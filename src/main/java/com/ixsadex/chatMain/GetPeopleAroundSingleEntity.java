package com.ixsadex.chatMain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getPeopleAroundSingle: what the user has shared with the attendee, or null data when
 * the attendee is unknown.
 */
public class GetPeopleAroundSingleEntity {

    @SerializedName("data")
    @Expose
    private GetPeopleAroundSingleDatas data;

    public GetPeopleAroundSingleDatas getData() {
        return data;
    }
}
