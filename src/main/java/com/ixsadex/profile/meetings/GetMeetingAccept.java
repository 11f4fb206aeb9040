/*
 * Gson model of the server's reply to accepting a meeting request, mapping status, time_remain and
 * message onto fields with getters and setters.
 */
package com.ixsadex.profile.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMeetingAccept {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("time_remain")
    @Expose
    private Integer timeRemain;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTimeRemain() {
        return timeRemain;
    }

    public void setTimeRemain(Integer timeRemain) {
        this.timeRemain = timeRemain;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
