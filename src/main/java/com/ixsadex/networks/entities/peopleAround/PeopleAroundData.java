/*
 * Gson-mapped attendee row with six string fields, each with a getter and a setter, so a row can
 * also be built or changed after parsing. Every field is a String, so Java serialization of the
 * list needs nothing further.
 */
package com.ixsadex.networks.entities.peopleAround;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attendee row. Serializable because the whole list goes to PeopleAroundDetails as an intent
 * extra.
 */
public class PeopleAroundData implements Serializable {

    /**
     * user_id and pass_id are separate keys, so one attendee carries two ids; neither is checked
     * for presence, and a missing key leaves the field null.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Stored exactly as the server sent it; nothing here checks that it is a usable image address.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Adding a field of a type that is not Serializable would make passing the list as an extra
     * fail.
     */
    @SerializedName("pass_id")
    @Expose
    private String passId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }
}
