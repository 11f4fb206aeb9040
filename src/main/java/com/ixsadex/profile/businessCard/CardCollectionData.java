/*
 * Gson-mapped business card with eight string fields, each with a getter and a setter. The name is
 * split into first and last parts. Nothing here validates or joins the values.
 */
package com.ixsadex.profile.businessCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A business card in the user's collection. card_id is the id of the attendee whose card it is.
 */
public class CardCollectionData {

    @SerializedName("card_id")
    @Expose
    private String cardId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Email and phone arrive as text with no format check, and either is null when its key is
     * missing.
     */
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Kept as the server sent it; nothing here checks that it is a usable image address.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getCardId() {
        return cardId;
    }

    /**
     * The setters store values exactly as given, null included, so a card can be built or edited
     * after parsing.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
