/*
 * Holds the badge fields that Gson fills from the JSON keys named in each SerializedName. Every
 * field is a String, including the date and time, and the getters return them as received, with no
 * setters.
 */
package com.ixsadex.ticketView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The badge: the pass id its QR code carries, the ticket category and the event's details.
 */
public class TicketData {

    /**
     * A URL string for the badge picture; this class only holds it and loads nothing.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("pass_id")
    @Expose
    private String passId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    /**
     * The start time and start date come as separate strings in whatever format the server uses;
     * nothing here parses or joins them.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPassId() {
        return passId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getAddress() {
        return address;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
