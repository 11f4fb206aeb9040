/*
 * Holds one speaker's name, description and photo reference as three nullable text fields in a
 * Realm row, linked from Datum_Db's speaker list. Deleting a session leaves its speakers stored.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Realm-stored speaker of an agenda session. Serializable, as it travels inside a Datum_Db.
 */
public class SpeakerDb extends RealmObject implements Serializable {
    private String name;
    private String about;
    private String photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
