package com.ixsadex.profile.businessCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getSentCards: status "1" with the cards the user has sent, "0" when none.
 */
public class CardSent {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<CardSentDatas> data;

    public String getStatus() {
        return status;
    }

    public List<CardSentDatas> getData() {
        return data;
    }
}
