/*
 * Realm-persisted record holding an ad's url and src strings, read and written only through plain
 * getters and setters.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

public class AdDB extends RealmObject {
    private String url;
    private String src;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
