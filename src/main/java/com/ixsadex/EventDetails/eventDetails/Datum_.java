/*
 * Gson builds one agenda session from an entry of a day row's data list, reading each field from
 * the JSON key in its @SerializedName. Every value except speaker is a string, so sort, is_fav and
 * the time fields must be parsed or compared as text. speaker holds the session's speakers as
 * Speaker objects, while speakerName is a separate plain string. With no setters, only Gson fills
 * instances.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One agenda session of a day, with the asking user's favourite state and its speakers.
 */
public class Datum_ {

    @SerializedName("about_agenda")
    @Expose
    private String aboutAgenda;
    @SerializedName("agenda_id")
    @Expose
    private String agendaId;
    @SerializedName("ask_qsn")
    @Expose
    private String askQsn;
    /**
     * The sort key is text: if sessions are ordered by comparing the strings, "10" comes before
     * "9" unless the value is parsed first.
     */
    @SerializedName("sort")
    @Expose
    private String sort;
    @SerializedName("agenda_data")
    @Expose
    private String agendaData;
    @SerializedName("agenda_time")
    @Expose
    private String agendaTime;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("cat")
    @Expose
    private String cat;
    /**
     * is_fav and fav_id carry the favourite state for the user the reply was fetched for, both as
     * strings.
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    @SerializedName("fav_id")
    @Expose
    private String favId;
    /**
     * Null when the reply has no speaker key, and an empty list when it sends [].
     */
    @SerializedName("speaker")
    @Expose
    private List<Speaker> speaker;

    public String getAboutAgenda() {
        return aboutAgenda;
    }

    public String getAgendaId() {
        return agendaId;
    }

    public String getAskQsn() {
        return askQsn;
    }

    public String getSort() {
        return sort;
    }

    public String getAgendaData() {
        return agendaData;
    }

    public String getAgendaTime() {
        return agendaTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getLocation() {
        return location;
    }

    public String getCat() {
        return cat;
    }

    public String getIsFav() {
        return isFav;
    }

    public String getFavId() {
        return favId;
    }

    public List<Speaker> getSpeaker() {
        return speaker;
    }
}
