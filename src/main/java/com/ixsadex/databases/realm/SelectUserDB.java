/*
 * Holds one remembered user as a Realm record keyed by the long id. Every other value is a
 * nullable String with no checks or formatting, so what is stored is exactly what a caller set.
 */
package com.ixsadex.databases.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user the device knows of, one row of the user picker (SelectUser).
 */
public class SelectUserDB extends RealmObject {

    /**
     * Realm keeps this key unique: a second object with the same id makes copyToRealm throw, while
     * copyToRealmOrUpdate overwrites the stored one. An id that is never set stays 0, so two such
     * objects collide on key 0.
     */
    @PrimaryKey
    private long id;
    /**
     * Kept apart from the numeric key; nothing here ties the two values together.
     */
    private String userId;
    private String name;
    private String passId;
    private String company;
    private String designation;
    private String email;
    private String countryCode;
    private String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
