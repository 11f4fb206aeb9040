package com.ixsadex.ticketBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixsadex.networks.entities.SendChat;

/**
 * Reply of bio/saveprimarydata: with status "1", the order made from the cart and the amount due on
 * it ("0" for a free order, which is booked already).
 */
public class SavePrimaryDataAPI extends SendChat {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("currency")
    @Expose
    private String currency;

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
