/*
 * Stores one event tab as a Realm row with four text fields and two lists, and is reached from
 * MessageDB's tabData list. The locations list holds plain strings, while the data list holds
 * linked DatumDB rows.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored tab of the event; tabId is the server's id of the tab ("10" venue, "12" terms).
 */
public class TabDatumDB extends RealmObject {
    private String tabId;
    private String title;
    private String image;
    private String type;
    private RealmList<String> locations;
    /**
     * The DatumDB rows live in their own table, so deleting a tab leaves them stored.
     */
    private RealmList<DatumDB> data;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<String> getLocations() {
        return locations;
    }

    public void setLocations(RealmList<String> locations) {
        this.locations = locations;
    }

    public RealmList<DatumDB> getData() {
        return data;
    }

    public void setData(RealmList<DatumDB> data) {
        this.data = data;
    }
}
