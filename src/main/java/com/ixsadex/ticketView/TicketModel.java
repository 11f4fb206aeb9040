package com.ixsadex.ticketView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getNewTicketDetails: status "1" with the user's badge; type "1" for a ticket, "0" for
 * a pass without one.
 */
public class TicketModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("data")
    @Expose
    private TicketData data;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public TicketData getData() {
        return data;
    }
}
