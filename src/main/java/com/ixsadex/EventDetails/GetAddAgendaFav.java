/*
 * Gson data holder for a JSON object with the keys fav_id, agenda_name, data, status and
 * time_remain, each bound to one field by @SerializedName and read or set through a plain getter
 * and setter.
 */
package com.ixsadex.EventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddAgendaFav {

    @SerializedName("fav_id")
    @Expose
    private String favId;
    @SerializedName("agenda_name")
    @Expose
    private String agendaName;
    @SerializedName("data")
    @Expose
    private String data;


    @SerializedName("status")
    @Expose
    private String status;

    /**
     * A primitive long, so a reply without time_remain leaves it 0, while missing string keys
     * leave their fields null.
     */
    @SerializedName("time_remain")
    @Expose
    private long timeRemain;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public String getAgendaName() {
        return agendaName;
    }

    public void setAgendaName(String agendaName) {
        this.agendaName = agendaName;
    }

    public long getTimeRemain() {
        return timeRemain;
    }

    public void setTimeRemain(long timeRemain) {
        this.timeRemain = timeRemain;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
