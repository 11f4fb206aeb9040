/*
 * Holds one user record as Gson reads it from JSON: id, display name, bio, business company and
 * designation, status, photo and two card fields. Each field is bound by @SerializedName to its
 * JSON key; for example "business_company" fills businessCompany. A Java field can therefore be
 * renamed without changing which key it reads. Every value is kept as a String, including the
 * status and card fields, with no conversion or checking. Plain getters and setters expose the
 * values.
 */
package com.ixsadex.peopleDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserbyFriendDatas {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("displayname")
    @Expose
    private String displayname;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("business_company")
    @Expose
    private String businessCompany;
    @SerializedName("business_designation")
    @Expose
    private String businessDesignation;
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("card_sent")
    @Expose
    private String cardSent;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("card_request")
    @Expose
    private String cardRequest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBusinessCompany() {
        return businessCompany;
    }

    public void setBusinessCompany(String businessCompany) {
        this.businessCompany = businessCompany;
    }

    public String getBusinessDesignation() {
        return businessDesignation;
    }

    public void setBusinessDesignation(String businessDesignation) {
        this.businessDesignation = businessDesignation;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getCardSent() {
        return cardSent;
    }

    public void setCardSent(String cardSent) {
        this.cardSent = cardSent;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCardRequest() {
        return cardRequest;
    }

    public void setCardRequest(String cardRequest) {
        this.cardRequest = cardRequest;
    }
}
