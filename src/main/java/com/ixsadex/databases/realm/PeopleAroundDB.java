/*
 * Realm keeps each attendee as an object of this class; id is its primary key and has no setter
 * here, so it is supplied when the object is created, using the next number from
 * RealmController.getNextPeopleAround.
 */
package com.ixsadex.databases.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An attendee of the list kept in Realm, keyed by a running number.
 */
public class PeopleAroundDB extends RealmObject {

    /**
     * Realm refuses a second object with an existing primary key, so each new attendee needs a
     * fresh id: with stored ids 1, 2 and 5, getNextPeopleAround returns 6.
     */
    @PrimaryKey
    private long id;
    /**
     * userId is a plain field apart from the key, so Realm does not keep it unique and two rows
     * may share one.
     */
    private String userId;
    private String name;
    private String company;
    private String designation;
    private String photoUrl;
    private String passId;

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

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }
}
