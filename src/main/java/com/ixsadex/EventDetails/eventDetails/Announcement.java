/*
 * Holds one event announcement as Gson maps it from the event reply: an id, the message text and
 * its creation time, each kept as the string sent.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One announcement of the event as the event reply carries it.
 */
public class Announcement {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Filled from the JSON key create_at and left as an unparsed string.
     */
    @SerializedName("create_at")
    @Expose
    private String createAt;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateAt() {
        return createAt;
    }
}
