package com.ixsadex.profile.businessCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getCards: status "1" with the cards in the user's collection, "0" when there are none.
 */
public class GetCardCollection {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<CardCollectionData> data;

    public String getStatus() {
        return status;
    }

    public List<CardCollectionData> getData() {
        return data;
    }
}
