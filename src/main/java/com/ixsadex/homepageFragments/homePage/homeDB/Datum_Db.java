/*
 * Keeps one agenda session as a Realm row: eleven nullable text fields plus a list of linked
 * SpeakerDb rows, reached only through the paired getters and setters. When the object is managed
 * by an open Realm, those accessors read and write the database directly. Setters then need a
 * write transaction, and reads fail once that Realm is closed or when called from another thread.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Realm-stored agenda session. Serializable, as it is handed to AgendaViewDialog in a Bundle.
 */
public class Datum_Db extends RealmObject implements Serializable {
    private String aboutAgenda;
    private String agendaId;
    private String askQsn;
    /**
     * sort is text, so a query that orders by it compares characters. For example, "10" comes
     * before "9" unless all values share one width, such as "09" and "10".
     */
    private String sort;
    private String agendaData;
    private String agendaTime;
    private String speakerName;
    private String location;
    private String cat;
    private String isFav;
    private String favId;
    /**
     * On a managed row this is a live list of links that reads as empty rather than null. On an
     * unmanaged instance it is whatever was passed to setSpeaker, which may be null.
     */
    private RealmList<SpeakerDb> speaker;

    public String getAboutAgenda() {
        return aboutAgenda;
    }

    public void setAboutAgenda(String aboutAgenda) {
        this.aboutAgenda = aboutAgenda;
    }

    public String getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(String agendaId) {
        this.agendaId = agendaId;
    }

    public String getAskQsn() {
        return askQsn;
    }

    public void setAskQsn(String askQsn) {
        this.askQsn = askQsn;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAgendaData() {
        return agendaData;
    }

    public void setAgendaData(String agendaData) {
        this.agendaData = agendaData;
    }

    public String getAgendaTime() {
        return agendaTime;
    }

    public void setAgendaTime(String agendaTime) {
        this.agendaTime = agendaTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public RealmList<SpeakerDb> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(RealmList<SpeakerDb> speaker) {
        this.speaker = speaker;
    }
}
