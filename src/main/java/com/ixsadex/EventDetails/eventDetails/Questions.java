/*
 * Gson fills one ticket question: its id, text, type and data, plus event_id and ticket_id, which
 * tie it to an event and a ticket, and its creation time. Every field is a string, so ids are
 * matched as text.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question a ticket asks its buyer.
 */
public class Questions {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A single string, not a list; whatever structure it holds is left for the caller to parse,
     * using type to tell how.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("ticket_id")
    @Expose
    private String ticketId;
    @SerializedName("create_at")
    @Expose
    private String createAt;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getCreateAt() {
        return createAt;
    }
}
