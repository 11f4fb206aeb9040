/*
 * Realm-persisted entry with the same two string fields, url and src, stored and read through
 * simple getters and setters.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

public class AdsNewDB extends RealmObject {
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
