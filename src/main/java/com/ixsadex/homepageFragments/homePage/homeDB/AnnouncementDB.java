/*
 * Realm-persisted announcement with an id, message text and creation value. All three are plain
 * Strings, so any date parsing or ordering is left to the code that reads them.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

public class AnnouncementDB extends RealmObject {
    private String id;
    private String message;
    private String createAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
