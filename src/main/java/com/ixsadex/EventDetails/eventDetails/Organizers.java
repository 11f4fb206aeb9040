/*
 * Gson fills the organiser object nested in the event body, reading each string from the JSON key
 * in its @SerializedName. A missing key leaves null, and with no setters the values stay fixed
 * after parsing.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The organiser of the event.
 */
public class Organizers {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * url_key is kept as a raw string; this class builds no address from it.
     */
    @SerializedName("url_key")
    @Expose
    private String urlKey;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getUrlKey() {
        return urlKey;
    }
}
