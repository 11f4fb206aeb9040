package com.ixsadex.chatMain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of getPeopleAroundSingle: card_sent is 1 when the user's card already went to the
 * attendee, else 0.
 */
public class GetPeopleAroundSingleDatas {

    @SerializedName("card_sent")
    @Expose
    private int cardSent;

    public int getCardSent() {
        return cardSent;
    }
}
