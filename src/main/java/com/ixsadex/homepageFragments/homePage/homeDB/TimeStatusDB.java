/*
 * Stores a countdown in Realm as five one-letter text fields, with a getter and a setter for each
 * and no other logic.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

/**
 * Realm-stored time left until the event starts: months, days, hours, minutes and seconds.
 */
public class TimeStatusDB extends RealmObject {
    /**
     * Each field is free text, so nothing keeps it numeric or within any range, and a managed
     * instance can only change inside a write transaction.
     */
    private String m;
    private String d;
    private String h;
    private String i;
    private String s;

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
