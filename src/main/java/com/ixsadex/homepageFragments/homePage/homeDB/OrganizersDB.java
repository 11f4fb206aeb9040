/*
 * Stores the event organiser's contact details as seven nullable text fields in one Realm row,
 * linked from MessageDB's organizers field. Nothing here checks the email or phone format, so
 * readers get back exactly the text that was set, or null.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

/**
 * Realm-stored organiser of the event.
 */
public class OrganizersDB extends RealmObject {
    private String name;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String country;
    /**
     * urlKey has no unique or key annotation, so two organiser rows may share one value and a
     * query on it can return both.
     */
    private String urlKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }
}
