/*
 * Gson model for one entry of the sent-cards reply: each field is filled from the JSON key named
 * in its @SerializedName annotation and read back through its getter, and nothing here changes a
 * value after parsing.
 */
package com.ixsadex.profile.businessCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card the user sent: who got it (user_id) and when. fbid is "" when the attendee has no
 * Facebook id.
 */
public class CardSentDatas {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Kept as the server's text; no date parsing happens here, so any formatting is left to the
     * code that shows it.
     */
    @SerializedName("sent_time")
    @Expose
    private String sentTime;
    @SerializedName("fbid")
    @Expose
    private String fbid;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCompany() {
        return company;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getFbid() {
        return fbid;
    }
}
