package com.ixsadex.profile.businessCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getCardSend: data is "Sent Sucessfully" for a new card, "Already Sent" for a repeat.
 */
public class CardData {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
