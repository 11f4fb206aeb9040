/*
 * Keeps an event's start and end in Realm as six separate text fields: a date for each end, plus
 * its hour and minute as their own pieces. The class has no logic of its own. Values go in through
 * the setters and come back unchanged through the getters.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

/**
 * Realm-stored start and end of the event as integer texts.
 */
public class TimeDataDB extends RealmObject {
    /**
     * As a RealmObject, these fields are read and written through the accessors below, and a
     * managed instance can only be changed inside a write transaction.
     */
    private String startDate;
    private String endDate;
    /**
     * Hours and minutes are plain strings, so nothing here pads them or keeps them in range;
     * callers must parse and check them.
     */
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(String endMinute) {
        this.endMinute = endMinute;
    }
}
